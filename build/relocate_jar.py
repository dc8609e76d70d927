#!/usr/bin/env python3
"""Copies a jar, renaming org/jetbrains/kotlin/com/intellij/ to com/intellij/ in every class file's
constant pool: kotlin-android-extensions on Maven Central is built for the embeddable compiler,
kotlin-maven-plugin runs the plain one.  With --androidx, renames the support library's classes to
their androidx names instead (SmartRefreshLayout 2.0.6 is built on the support library).
Usage: relocate_jar.py [--androidx] IN.jar OUT.jar"""
import struct, sys, zipfile

PAIRS = [(b"org/jetbrains/kotlin/com/intellij/", b"com/intellij/")]
ANDROIDX = [(b"android/support/v4/view/ViewPager", b"androidx/viewpager/widget/ViewPager"),  # most specific first
            (b"android/support/v4/view/", b"androidx/core/view/"),
            (b"android/support/v4/widget/NestedScrollView", b"androidx/core/widget/NestedScrollView"),
            (b"android/support/v4/content/", b"androidx/core/content/"),
            (b"android/support/v4/app/", b"androidx/fragment/app/"),
            (b"android/support/v7/widget/RecyclerView", b"androidx/recyclerview/widget/RecyclerView"),
            (b"android/support/design/widget/AppBarLayout", b"com/google/android/material/appbar/AppBarLayout"),
            (b"android/support/design/widget/CoordinatorLayout", b"androidx/coordinatorlayout/widget/CoordinatorLayout"),
            (b"android/support/annotation/", b"androidx/annotation/")]
if sys.argv[1] == "--androidx":
    PAIRS = ANDROIDX
    del sys.argv[1]


def rename(text):
    for old, new in PAIRS:
        text = text.replace(old, new).replace(old.replace(b"/", b"."), new.replace(b"/", b"."))
    return text

SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def relocate(data):
    count = struct.unpack_from(">H", data, 8)[0]
    out, pos, i = [data[:10]], 10, 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack_from(">H", data, pos + 1)[0]
            text = rename(data[pos + 3:pos + 3 + length])
            out.append(bytes([1]) + struct.pack(">H", len(text)) + text)
            pos += 3 + length
        else:
            size = SIZES[tag]
            out.append(data[pos:pos + 1 + size])
            pos += 1 + size
            if tag in (5, 6):
                i += 1
        i += 1
    out.append(data[pos:])
    return b"".join(out)


with zipfile.ZipFile(sys.argv[1]) as src, zipfile.ZipFile(sys.argv[2], "w", zipfile.ZIP_DEFLATED) as dst:
    for item in src.infolist():
        data = src.read(item.filename)
        if item.filename.endswith(".class"):
            data = relocate(data)
        elif item.filename.startswith("META-INF/services/"):
            data = rename(data)
        dst.writestr(item.filename, data)
