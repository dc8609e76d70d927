package xdqc.com.like.ui.activity.setting;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.widget.view.CountdownView;

import xdqc.com.like.R;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.http.model.HttpData;

/**
 * Shows the sent hint, then starts the countdown, for either screen that sends a code: the
 * login-password and the pay-password one. It reads their package-private mCountdownView, so it
 * must stay in this package.
 */
final class SendCodeCallback extends HttpCallback<HttpData<Void>> {

    final AppActivity activity;
    final CountdownView countdownView;

    SendCodeCallback(SettingLoginPasswordUpdateActivity activity, OnHttpListener listener) {
        this(activity, activity.mCountdownView, listener);
    }

    SendCodeCallback(SettingPayPasswordUpdateActivity owner, OnHttpListener callback) {
        this(owner, owner.mCountdownView, callback);
    }

    private SendCodeCallback(AppActivity activity, CountdownView countdownView, OnHttpListener listener) {
        super(listener);
        this.activity = activity;
        this.countdownView = countdownView;
    }

    @Override
    public void onSucceed(HttpData<Void> data) {
        // 提示已经发送成功，请注意查收
        activity.toast(R.string.common_code_send_hint);
        // 启动倒计时
        countdownView.start();
    }
}
