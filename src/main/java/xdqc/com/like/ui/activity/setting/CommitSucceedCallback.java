package xdqc.com.like.ui.activity.setting;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import xdqc.com.like.R;
import xdqc.com.like.http.model.HttpData;
import xdqc.com.like.ui.dialog.TipsDialog;

/**
 * On the password reset's success it shows a 2000 ms finish tip, and finishes the activity once
 * the tip is dismissed.
 */
final class CommitSucceedCallback extends HttpCallback<HttpData<Void>> {

    final SettingLoginPasswordUpdateActivity activity;

    CommitSucceedCallback(SettingLoginPasswordUpdateActivity activity, OnHttpListener listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    public void onSucceed(HttpData<Void> data) {
        new TipsDialog.Builder(activity.getActivity())
            .setIcon(TipsDialog.ICON_FINISH)
            .setMessage(R.string.phone_reset_commit_succeed)
            .setDuration(2000)
            .addOnDismissListener(dialog -> activity.finish())
            .show();
    }
}
