package xdqc.com.like.app;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;

import xdqc.com.like.R;

/**
 * A fragment with its own title bar (id title_bar) and, when isStatusBarEnabled(), its own
 * immersive status bar, applied on every resume. Also tells whether a user is logged in.
 */
public abstract class TitleBarFragment<A extends AppActivity> extends AppFragment<A> {

    private ImmersionBar mImmersionBar;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        View titleBar = view.findViewById(R.id.title_bar);
        if (titleBar != null && isStatusBarEnabled()) {
            ImmersionBar.setTitleBar(this, titleBar);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isStatusBarEnabled()) {
            getStatusBarConfig().init();
        }
    }

    /** Off by default: the host activity's status bar stays. */
    public boolean isStatusBarEnabled() {
        return false;
    }

    public boolean isStatusBarDarkFont() {
        return true;
    }

    public ImmersionBar getStatusBarConfig() {
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this)
                    .statusBarDarkFont(isStatusBarDarkFont());
        }
        return mImmersionBar;
    }

    /** A user is logged in while the stored user has a phone number. */
    public boolean isLogin() {
        String phone = LocalData.getLoginUserInfo().getPhone();
        return phone != null && !phone.isEmpty();
    }
}
