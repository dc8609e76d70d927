/*
 * Changes the login password with an SMS code. Tapping the countdown view requests a code for the
 * stored phone. The commit button checks the two new passwords and the code length, then posts a
 * reset request with a hashed password. initData reads the phone from LocalData, and both click
 * branches need it. SendCodeCallback starts the countdown and CommitSucceedCallback closes the
 * screen after a tip; the activity is passed to both as their OnHttpListener.
 */
package xdqc.com.like.ui.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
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
import xdqc.com.like.http.api.ResetPasswordApi;
import xdqc.com.like.manager.InputTextManager;
import xdqc.com.like.utils.AppValidationMgr;

/**
 * 登录密码修改
 */
public final class SettingLoginPasswordUpdateActivity extends AppActivity
    implements TextView.OnEditorActionListener {

    /**
     * Intent extra key that initData reads back into mVerifyCode.
     */
    private static final String INTENT_KEY_IN_CODE = "code";

    /**
     * 重置密码
     *
     * @param code                 验证码
     */
    @Log
    public static void start(Context context, String code) {
        Intent intent = new Intent(context, SettingLoginPasswordUpdateActivity.class);
        intent.putExtra(INTENT_KEY_IN_CODE, code);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK; from an Activity, the new screen joins the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private EditText mCodeView;
    /**
     * Package-private rather than private because SendCodeCallback reads it to start the countdown
     * after a code is sent.
     */
    CountdownView mCountdownView;
    private EditText mFirstPassword;
    private EditText mSecondPassword;
    private SubmitButton mCommitView;
    private AppCompatTextView txt_phone_send_code_hint;

    /**
     * Filled from the intent extra in initData; the code sent on commit is whatever is typed into
     * mCodeView.
     */
    private String mVerifyCode;
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.setting_login_pwd_update_activity;
    }

    @Override
    protected void initView() {
        mCodeView = findViewById(R.id.et_reset_code);
        mCountdownView = findViewById(R.id.cv_reset_countdown);
        mFirstPassword = findViewById(R.id.et_reset_password1);
        mSecondPassword = findViewById(R.id.et_reset_password2);
        txt_phone_send_code_hint = findViewById(R.id.txt_phone_send_code_hint);
        mCommitView = findViewById(R.id.btn_commit);
        mCommitView.setmButtonStateEnable(false);
        setOnClickListener(mCountdownView, mCommitView);

        mCodeView.setOnEditorActionListener(this);
        // The commit button's enabled state follows all three fields, and onEditorAction checks
        // that state before it submits.
        InputTextManager.with(this)
            .addView(mFirstPassword)
            .addView(mSecondPassword)
            .addView(mCodeView)
            .setMain(mCommitView)
            .build();
    }

    @Override
    protected void initData() {
        // 获取上一个页面传过来的验证码，并赋值给 mVerifyCode 成员变量
        mVerifyCode = getString(INTENT_KEY_IN_CODE);
        // Both click branches use phone directly, so it must be set here before any click; a phone
        // shorter than seven characters makes the masking substring throw.
        phone = LocalData.getLoginUserInfo().getPhone();
    }

    @SingleClick
    @Override
    public void onClick(View view) {

        if (view == mCountdownView) {
            // The prefix is 9 characters and the masked phone is 11, so the span from 9 to 20 covers
            // exactly the phone. Changing either string means changing both indices.
            String string = "手机验证码将发送到" + phone.substring(0, 3) + "****" + phone.substring(7) + "手机上，请注意查收！";
            Spannable spannable = new SpannableString(string);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.common_accent_color));
            // 高亮显示手机号
            spannable.setSpan(colorSpan, 9, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txt_phone_send_code_hint.setText(spannable);
            // The code goes to the user's phone; the countdown starts once the server sent it.
            EasyHttp.post(this)
                .api(new GetCodeApi().setPhone(phone).setType("3"))
                .request(new SendCodeCallback(this, this));

        } else if (view == mCommitView) {
            // 校验密码的合理性
            if (!AppValidationMgr.checkPassword(mFirstPassword.getText().toString())) {
                // Checks run in this order: password format, then match, then code length. Each
                // failure returns before any request, and the first two also put the button in its
                // error state for 3000 ms.
                mCommitView.showError(3000);
                // 提示设置的密码不正确
                toast(R.string.common_password_input_check_error);
                return;
            }

            // 检查输入的密码是否一致
            if (!mFirstPassword.getText().toString().equals(mSecondPassword.getText().toString())) {
                mCommitView.showError(3000);
                // 提示两次输入的密码不一致
                toast(R.string.common_password_input_unlike);
                return;
            }

            // 当输入验证码位数不够的时候给出相应提示
            if (mCodeView.getText().toString().length() != getResources().getInteger(R.integer.sms_code_length)) {
                // The length must equal the sms_code_length integer resource exactly, so a code
                // that is too long fails as well as one that is too short; this failure shows only
                // a toast, with no error state on the button.
                ToastUtils.show(R.string.common_code_error_hint);
                return;
            }


            // The keyboard is hidden, then the request carries the typed code and a SHA-256 digest
            // of the prefix lk, the phone and the first password joined in that order, so the
            // plain password is never sent.
            hideKeyboard(getCurrentFocus());

            // The server resets the password as the forgotten-password screen does; the tip shows
            // on its success, its message on failure.
            EasyHttp.post(this)
                .api(new ResetPasswordApi()
                    .setMobile(phone)
                    .setCode(mCodeView.getText().toString())
                    .setPassword(SHA256Util.getSHA256String("lk" + phone + mFirstPassword.getText().toString())))
                .request(new CommitSucceedCallback(this, this));
        }
    }

    /**
     * {@link TextView.OnEditorActionListener}
     */

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 当点击软键盘完成键的时候，触发提交
        if (actionId == EditorInfo.IME_ACTION_DONE && mCommitView.isEnabled()) {
            // Calls onClick directly so the keyboard path runs the same validation as a tap;
            // returning true consumes the action, while false leaves it to the default handling.
            onClick(mCommitView);
            return true;
        }
        return false;
    }

}
