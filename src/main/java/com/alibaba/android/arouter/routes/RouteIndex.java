package com.alibaba.android.arouter.routes;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Starts ARouter with this app's route classes, without its scan of the dex files (which needs a
 * build plugin or a dex to read). ARouter 1.5.2 skips the scan when not in debug mode and its
 * cache (shared preferences "SP_AROUTER_CACHE") holds the class list for the installed version
 * name and code: that list is written here before ARouter.init. Call init instead of
 * ARouter.init, and without ARouter.openDebug(), which forces the scan.
 */
public final class RouteIndex {

    private static final String[] ROUTE_CLASSES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
    };

    private RouteIndex() {
    }

    public static void init(Application application) {
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            application.getSharedPreferences("SP_AROUTER_CACHE", Application.MODE_PRIVATE).edit()
                    .putStringSet("ROUTER_MAP", new HashSet<>(Arrays.asList(ROUTE_CLASSES)))
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .commit();
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ARouter.init(application);
        // ARouter starts once per process and keeps the first Application it was given; where a
        // process makes more than one (as Robolectric does, one per test), navigation uses the newest.
        try {
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, application);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
