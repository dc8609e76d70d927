package xdqc.com.like.ui.activity.setting;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import xdqc.com.like.R;
import xdqc.com.like.http.model.HttpData;

/**
 * After a successful send, tells the user and starts the countdown. It reads owner.mCountdownView
 * directly, so it must stay in this package.
 */
class SendCodeCallback extends HttpCallback<HttpData<Void>> {
    final SettingPayPasswordUpdateActivity owner;

    SendCodeCallback(SettingPayPasswordUpdateActivity owner, OnHttpListener callback) {
        super(callback);
        this.owner = owner;
    }

    @Override
    public void onSucceed(HttpData<Void> data) {
        owner. toast(R.string.common_code_send_hint);
        owner. mCountdownView.start();
    }
}
