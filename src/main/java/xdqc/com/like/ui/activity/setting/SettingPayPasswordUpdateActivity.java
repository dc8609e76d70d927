/*
 * Screen where the logged-in user sets a new six-digit pay password, confirmed by an SMS code sent
 * to their stored phone number. Tapping the countdown view writes a masked-number hint and
 * requests a code. Tapping commit (or Done on the code field) checks the two password entries and
 * the code length. It then posts the phone, the code and a hash of the password to the server. The
 * phone is read from the login info in initData, and both click branches depend on it.
 */
package xdqc.com.like.ui.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.EVVEZO.laikeNewLife.tools.SHA256Util;
import com.hjq.http.EasyHttp;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.SubmitButton;

import xdqc.com.like.R;
import xdqc.com.like.aop.Log;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.app.AppActivity;
import xdqc.com.like.app.LocalData;
import xdqc.com.like.http.api.GetCodeApi;
import xdqc.com.like.http.api.ResetPayPasswordApi;
import xdqc.com.like.manager.InputTextManager;

/**
 * desc   : 修改支付密码界面
 */
public final class SettingPayPasswordUpdateActivity extends AppActivity
    implements TextView.OnEditorActionListener {

    /**
     * Extra key that start writes and initData reads back.
     */
    private static final String INTENT_KEY_IN_CODE = "code";
    private String mVerifyCode;

    private EditText mCodeView;
    CountdownView mCountdownView;
    private EditText mFirstPassword;
    private EditText mSecondPassword;
    private SubmitButton mCommitView;
    private AppCompatTextView txt_phone_send_code_hint;

    /**
     * 手机号
     */
    private String phone ;

    /**
     * Callers pass a code that initData stores in mVerifyCode.
     */
    @Log
    public static void start(Context context, String code) {

        Intent intent = new Intent(context, SettingPayPasswordUpdateActivity.class);
        intent.putExtra(INTENT_KEY_IN_CODE, code);
        // A non-Activity context has no task to join, so Android needs FLAG_ACTIVITY_NEW_TASK to
        // start an activity from it.
        if (!(context instanceof Activity)) {

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.setting_pay_pwd_update_activity;
    }

    @Override
    protected void initView() {
        mCodeView = findViewById(R.id.et_reset_code);
        mCountdownView = findViewById(R.id.cv_reset_countdown);
        mFirstPassword = findViewById(R.id.et_reset_password1);
        mSecondPassword = findViewById(R.id.et_reset_password2);

        txt_phone_send_code_hint = findViewById(R.id.txt_phone_send_code_hint);

        mCommitView = findViewById(R.id.btn_commit);
        // The commit button starts disabled. InputTextManager watches the three fields and drives
        // the button from them.
        mCommitView.setmButtonStateEnable(false);

        setOnClickListener(mCountdownView, mCommitView);
        // Only the code field is wired to onEditorAction, so Done on it is the keyboard path to
        // commit.
        mCodeView.setOnEditorActionListener(this);
        InputTextManager.with(this)
            .addView(mFirstPassword)
            .addView(mSecondPassword)
            .addView(mCodeView)
            .setMain(mCommitView)
            .build();
    }

    @Override
    protected void initData() {
        mVerifyCode = getString(INTENT_KEY_IN_CODE);
        // phone must have at least 7 characters, or the substring calls in the countdown branch
        // throw.
        phone = LocalData.getLoginUserInfo().getPhone();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Fills the hint with the user's masked number and sends the code to it; the countdown
        // starts once the server sent it.
        if (view == mCountdownView) {
            /**
             * 获取验证码
             * */
            String str = "手机验证码将发送到" + phone.substring(0, 3) + "****" + phone.substring(7) + "手机上，请注意查收！";
            // The prefix before the number is 9 characters, so the span starts at index 9. An
            // 11-digit phone masks to 3 + 4 + 4 = 11 characters, so indices 9 to 20 cover exactly
            // the masked number.
            Spannable spannable = new SpannableString(str);
            // 手机号高亮显示
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_accent_color)), 9, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            txt_phone_send_code_hint.setText(spannable);
            EasyHttp.post(this)
                .api(new GetCodeApi().setPhone(phone).setType("pay_password"))
                .request(new SendCodeCallback(this, this));
            return;
        }
        if (view == mCommitView) {

            //支付密码
            if(mFirstPassword.getText().toString().length() != 6){
                mCommitView.showError(3000);
                toast("请输入支付密码（6位纯数字）");
                return;
            }
            // Both entries must match exactly. For example, "123456" and "123465" fail.
            if (!mFirstPassword.getText().toString().equals(mSecondPassword.getText().toString())) {
                mCommitView.showError(3000);
                toast(R.string.common_password_input_unlike);
                return;
            }

            // The code must be exactly as long as the sms_code_length resource. A wrong length
            // shows only a toast and leaves the button's error state alone.
            if (mCodeView.getText().toString().length() != getResources().getInteger(R.integer.sms_code_length)) {
                ToastUtils.show(R.string.common_code_error_hint);
                return;
            }

            // After all checks pass, the keyboard is hidden. The request then sends the SHA-256 of
            // "lk" + phone + password instead of the password, so the same six digits hash
            // differently for each phone.
            hideKeyboard(getCurrentFocus());

            // The server keeps the new pay password; the tip shows on its success, its message on
            // failure.
            EasyHttp.post(this)
                .api(new ResetPayPasswordApi()
                    .setMobile(phone)
                    .setCode(mCodeView.getText().toString())
                    .setPassword(SHA256Util.getSHA256String("lk" + phone + mFirstPassword.getText().toString())))
                .request(new ResetSucceedCallback(this, this));
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning true consumes Done. When the button is disabled, false lets the keyboard
        // handle the action normally.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (mCommitView.isEnabled()) {
                onClick(mCommitView);
                return true;
            }
        }
        return false;
    }
}
