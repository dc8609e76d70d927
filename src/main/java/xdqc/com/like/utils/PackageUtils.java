package xdqc.com.like.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app's version and how it compares with another version.
 */
public final class PackageUtils {

    /** The installed version name, or "" when it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Compares the installed version with the given one, part by part as numbers ("1.10" is after
     * "1.9"; a missing or non-numeric part counts as 0): -1 when the installed one is older (an
     * update exists), 0 when equal, 1 when it is newer.
     */
    public static int compareVersion(Context context, String version) {
        String[] local = getVersionName(context).split("\\.");
        String[] other = (version == null ? "" : version).split("\\.");
        int length = Math.max(local.length, other.length);
        for (int i = 0; i < length; i++) {
            long a = i < local.length ? parsePart(local[i]) : 0;
            long b = i < other.length ? parsePart(other[i]) : 0;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }

    private static long parsePart(String part) {
        try {
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
