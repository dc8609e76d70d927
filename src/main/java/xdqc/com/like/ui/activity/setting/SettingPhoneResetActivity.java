/*
 * Changes the account's phone number with two requests. The send button posts GetCodeApi for the
 * entered number; on success it starts a 60-second countdown that disables the button. The commit
 * button posts ChangeMobileApi with the number and code; on success it shows a tip whose dismissal
 * finishes the screen. InputTextManager ties the commit button to both input fields, and onDestroy
 * cancels any running countdown.
 */
package xdqc.com.like.ui.activity.setting;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import xdqc.com.like.R;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.http.api.ChangeMobileApi;
import xdqc.com.like.http.api.GetCodeApi;
import xdqc.com.like.http.model.HttpData;
import xdqc.com.like.manager.InputTextManager;
import xdqc.com.like.ui.dialog.TipsDialog;

/**
 * 更换手机号: a verification code is sent to the new number (once a minute at most); with the
 * number and the code filled in, the server changes the number, a tip confirms it and the screen
 * closes.
 */
public final class SettingPhoneResetActivity extends AppActivity {

    /**
     * How long the send button stays locked after a code is sent.
     */
    private static final int COUNTDOWN_SECONDS = 60;

    private EditText mPhoneView;
    private EditText mCodeView;
    private TextView mSendView;
    private Button mCommitView;
    /**
     * Assigned only after a successful send and null until then, which onDestroy checks.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.setting_phone_reset_activity;
    }

    @Override
    protected void initView() {
        mPhoneView = findViewById(R.id.et_phone_reset_phone);
        mCodeView = findViewById(R.id.et_phone_reset_code);
        mSendView = findViewById(R.id.tv_phone_reset_send);
        mCommitView = findViewById(R.id.btn_phone_reset_commit);
        setOnClickListener(mSendView, mCommitView);
        // Both input fields are registered with InputTextManager, and mCommitView is set as the
        // view it controls.
        InputTextManager.with(this)
                .addView(mPhoneView)
                .addView(mCodeView)
                .setMain(mCommitView)
                .build();
    }

    @Override
    protected void initData() {
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == mSendView) {
            // Only the length is checked, against the 11 digits of a mainland China mobile number;
            // the characters themselves are not validated here.
            if (mPhoneView.getText().toString().length() != 11) {
                toast("请输入正确的手机号");
                return;
            }
            EasyHttp.post(this)
                    .api(new GetCodeApi().setPhone(mPhoneView.getText().toString()).setType("4"))
                    .request(new HttpCallback<HttpData<Void>>(this) {
                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            toast("验证码已发送，请注意查收");
                            // The countdown starts only on success, so a failed request leaves the
                            // send button enabled for a retry.
                            startCountdown();
                        }
                    });
        } else if (view == mCommitView) {
            if (mPhoneView.getText().toString().length() != 11) {
                toast("请输入正确的手机号");
                return;
            }
            // Hides the keyboard before the request so that the tip is not covered.
            hideKeyboard(getCurrentFocus());
            EasyHttp.post(this)
                    .api(new ChangeMobileApi().setMobile(mPhoneView.getText().toString()).setCode(mCodeView.getText().toString()))
                    .request(new HttpCallback<HttpData<Void>>(this) {
                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            // The screen finishes when this 2000 ms tip is dismissed, not when the
                            // request returns.
                            new TipsDialog.Builder(SettingPhoneResetActivity.this)
                                    .setIcon(TipsDialog.ICON_FINISH)
                                    .setMessage("手机号更换成功")
                                    .setDuration(2000)
                                    .addOnDismissListener(dialog -> finish())
                                    .show();
                        }
                    });
        }
    }

    private void startCountdown() {
        mSendView.setEnabled(false);
        // Runs for 60 000 ms and ticks once a second.
        mCountDownTimer = new CountDownTimer(COUNTDOWN_SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds; 59 400 ms gives (59400 + 999) /
                // 1000 = 60, shown as "60s".
                mSendView.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                mSendView.setText("重新获取");
                mSendView.setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        if (mCountDownTimer != null) {
            // Cancels the timer so that it stops updating mSendView once the screen is gone.
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }
}
