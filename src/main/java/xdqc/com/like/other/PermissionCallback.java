package xdqc.com.like.other;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

/**
 * Permission request callback whose users only handle onGranted: a refusal leaves the screen as
 * it is, since every caller acts only on a full grant.
 */
public abstract class PermissionCallback implements OnPermissionCallback {

    @Override
    public void onDenied(List<String> permissions, boolean never) {
    }
}
