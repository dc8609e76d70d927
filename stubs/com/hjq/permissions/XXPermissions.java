// Stands for the XXPermissions library: asks for permissions through the framework and reports the outcome.
package com.hjq.permissions;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * {@code XXPermissions.with(activity).permission(...).request(callback)}: when every permission is
 * already granted the callback hears it at once; otherwise the activity asks the user (runtime
 * permissions through the system dialog, the install permission on its settings screen) and the
 * callback hears the result afterwards.
 */
public final class XXPermissions {

    private final Context mContext;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Context context) {
        mContext = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String permission) {
        if (!mPermissions.contains(permission)) {
            mPermissions.add(permission);
        }
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> permissions = new ArrayList<>(mPermissions);
        for (String permission : permissions) {
            if (!isGranted(mContext, permission)) {
                PermissionFragment.request(findActivity(mContext), permissions, callback);
                return;
            }
        }
        callback.onGranted(permissions, true);
    }

    static boolean isGranted(Context context, String permission) {
        if (Permission.REQUEST_INSTALL_PACKAGES.equals(permission)) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                    || context.getPackageManager().canRequestPackageInstalls();
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static FragmentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalArgumentException("permissions can only be requested from a FragmentActivity");
    }
}
