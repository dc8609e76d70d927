/*
 * Shows a finish tip for two seconds after the pay-password reset request succeeds, then closes
 * the owning activity. The listener passed in goes to the HttpCallback base.
 */
package xdqc.com.like.ui.activity.setting;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import xdqc.com.like.R;
import xdqc.com.like.http.model.HttpData;
import xdqc.com.like.ui.dialog.TipsDialog;

class ResetSucceedCallback extends HttpCallback<HttpData<Void>> {
    final SettingPayPasswordUpdateActivity owner;

    ResetSucceedCallback(SettingPayPasswordUpdateActivity owner, OnHttpListener callback) {
        super(callback);
        this.owner = owner;
    }

    @Override
    public void onSucceed(HttpData<Void> data) {
        // finish only runs from the dismiss listener, so the activity stays open while the tip is
        // visible.
        new TipsDialog.Builder(owner.getActivity())
                .setIcon(TipsDialog.ICON_FINISH)
                .setMessage(R.string.phone_reset_commit_succeed)
                .setDuration(2000)
                .addOnDismissListener(dialog -> owner.finish())
                .show();
    }
}
