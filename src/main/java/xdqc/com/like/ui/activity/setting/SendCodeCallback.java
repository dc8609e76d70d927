package xdqc.com.like.ui.activity.setting;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import xdqc.com.like.R;
import xdqc.com.like.http.model.HttpData;

/**
 * Shows the sent hint, then starts the countdown. It reads the package-private mCountdownView, so
 * it must stay in this package.
 */
final class SendCodeCallback extends HttpCallback<HttpData<Void>> {

    final SettingLoginPasswordUpdateActivity activity;

    SendCodeCallback(SettingLoginPasswordUpdateActivity activity, OnHttpListener listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    public void onSucceed(HttpData<Void> data) {
        // 提示已经发送成功，请注意查收
        activity.toast(R.string.common_code_send_hint);
        // 启动倒计时
        activity.mCountdownView.start();
    }
}
