#!/usr/bin/env bash
# Android steps that Maven has no plugin for, run from pom.xml (generate-sources):
#  - unpack each AAR that maven-dependency-plugin copied to target/aars, put its classes on the
#    class path (target/classes) and hand its res/ to aapt;
#  - aapt (Debian's) makes R.java for the app, xdqc.com.like and every AAR package, and the
#    resource APK that Robolectric reads (test_config.properties points it there);
#  - renames the old support library's classes to androidx in SmartRefreshLayout's (Jetifier's job);
#  - rewrites the kotlin-android-extensions plugin for the non-embeddable compiler.
# Usage: android-prep.sh <basedir> <target>
set -euo pipefail
base=$1
t=$2
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$fw" ] || { echo "needs Debian's aapt and android-framework-res (apt-get install aapt android-framework-res)" >&2; exit 1; }

mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=()
pkgs=xdqc.com.like
for a in "$t"/aars/*.aar; do
  n=$(basename "$a" .aar)
  d=$t/aar/$n
  if [ ! -f "$d/.unpacked" ]; then
    rm -rf "$d"
    mkdir -p "$d"
    unzip -q -o "$a" -d "$d"
    if [[ $n == support-compat-* ]]; then
      # Old support library, for ARouter: only its android.support classes, over nothing, no res.
      unzip -q -n "$d/classes.jar" 'android/support/*' -d "$t/classes" >/dev/null 2>&1
      rm -rf "$d/res" "$d/R.txt"
    else
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/*' -d "$t/classes" >/dev/null 2>&1
      done
    fi
    # aapt 1 reads neither <id name=".."/>, a format on an android: attribute, nor a forward @id/.
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} + 2>/dev/null || true
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} + 2>/dev/null || true
    touch "$d/.unpacked"
  fi
  if [[ $n == refresh-* ]] && [ ! -f "$d/.androidx" ]; then
    # SmartRefreshLayout 2.0.6 is built on the support library: its classes name the androidx ones.
    python3 "$base/build/relocate_jar.py" --androidx "$d/classes.jar" "$d/classes-androidx.jar"
    unzip -q -o "$d/classes-androidx.jar" -x 'META-INF/*' -d "$t/classes" >/dev/null 2>&1
    touch "$d/.androidx"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    pkgs=$pkgs:$p
  fi
done

assets=$base/src/main/assets
mkdir -p "$t/empty-assets"
[ -d "$assets" ] || assets=$t/empty-assets
rm -rf "$t/generated-sources/r"
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" -A "$assets" \
  --extra-packages "$pkgs" -S "$base/src/main/res" "${res[@]}"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$assets
android_custom_package=com.EVVEZO.laikeNewLife
EOF

kae=$t/tools/kotlin-android-extensions.jar
out=$t/tools/kotlin-android-extensions-rewritten.jar
if [ ! -f "$out" ] || [ "$kae" -nt "$out" ]; then
  python3 "$base/build/relocate_jar.py" "$kae" "$out"
fi
