// Stands for XXPermissions' Permission: names of the permissions the app asks for.
package com.hjq.permissions;

import android.Manifest;

/**
 * The framework's permission names.
 */
public final class Permission {

    public static final String CAMERA = Manifest.permission.CAMERA;
    public static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /** Not a runtime permission: the user allows it on the system's "install unknown apps" screen. */
    public static final String REQUEST_INSTALL_PACKAGES = Manifest.permission.REQUEST_INSTALL_PACKAGES;

    private Permission() {
    }
}
