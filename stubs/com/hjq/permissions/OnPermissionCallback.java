// Stands for XXPermissions' OnPermissionCallback: receives the outcome of a permission request.
package com.hjq.permissions;

import java.util.List;

/**
 * {@link #onGranted} gets the granted permissions, with {@code all} true when every requested one
 * was granted; {@link #onDenied} gets the refused ones, with {@code never} true when the system
 * will no longer ask for one of them.
 */
public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
