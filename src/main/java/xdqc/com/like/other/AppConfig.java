package xdqc.com.like.other;

import android.content.Context;

import xdqc.com.like.utils.PackageUtils;

/**
 * The installed app's settings as the screens show them.
 */
public final class AppConfig {

    /** The installed version name, e.g. "1.0.1.8". */
    public static String getVersionName(Context context) {
        return PackageUtils.getVersionName(context);
    }
}
