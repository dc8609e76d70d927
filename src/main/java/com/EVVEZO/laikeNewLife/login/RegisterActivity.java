/*
 * Runs the registration form: phone, SMS code, password typed twice, an optional invite code and
 * an agreement checkbox. start overloads fill blanks with empty strings and open the page for a
 * result, and initData pre-fills the form from those extras. The countdown asks the server for a
 * registration code; the submit button checks the fields in a fixed order, hashes the password and
 * posts the registration. On success the page finishes with RESULT_OK and returns the typed phone
 * and plain password, which the start callback passes to onSucceed.
 */
package com.EVVEZO.laikeNewLife.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;

import com.EVVEZO.laikeNewLife.R;
import com.EVVEZO.laikeNewLife.activity.PublicWebViewActivity1;
import com.EVVEZO.laikeNewLife.base.BaseAppActivity;
import com.EVVEZO.laikeNewLife.bean.BaseBean;
import com.EVVEZO.laikeNewLife.dialog.MyToast;
import com.EVVEZO.laikeNewLife.httpRequest.API;
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack;
import com.EVVEZO.laikeNewLife.httpRequest.LocalAPI;
import com.EVVEZO.laikeNewLife.tools.SHA256Util;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseActivity;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.SubmitButton;

import java.util.HashMap;

import xdqc.com.like.aop.Log;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.manager.InputTextManager;
import xdqc.com.like.utils.ClipboardUtils;

// 注册页
public final class RegisterActivity extends BaseAppActivity
        implements TextView.OnEditorActionListener {

    private static final String INTENT_KEY_PHONE = "phone";
    private static final String INTENT_KEY_PASSWORD = "password";

    @Log
    public static void start(BaseActivity activity, OnRegisterListener listener) {
        // Delegates with empty phone and password so every path goes through the four-argument
        // overload.
        start(activity, "", "", listener);
    }

    @Log
    public static void start(BaseActivity activity, String phone, OnRegisterListener listener) {
        start(activity, phone, "", listener);
    }

    @Log
    public static void start(BaseActivity activity, String phone, String password, OnRegisterListener listener) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra(INTENT_KEY_PHONE, phone);
        intent.putExtra(INTENT_KEY_PASSWORD, password);
        // A result without an Intent reaches neither listener method; a successful registration
        // always returns one.
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null || data == null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                listener.onSucceed(data.getStringExtra(INTENT_KEY_PHONE), data.getStringExtra(INTENT_KEY_PASSWORD));
            } else {
                listener.onCancel();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.register_activity;
    }

    private EditText mPhoneView;
    private EditText mCodeView;
    private EditText mFirstPassword;
    private EditText mSecondPassword;
    private EditText et_inviteCode;
    private SubmitButton mCommitView;
    private TextView txt_agreement;
    private TextView txt_policy;

    private CountdownView mCountdownView;

    private AppCompatCheckBox mAppCompatCheckBox;

    private AppCompatImageView image_back;

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, findViewById(R.id.view_top));
        image_back = findViewById(R.id.image_back);
        mPhoneView = findViewById(R.id.et_register_phone);
        mCountdownView = findViewById(R.id.cv_register_countdown);
        mCodeView = findViewById(R.id.et_register_code);
        mFirstPassword = findViewById(R.id.et_register_password1);
        mSecondPassword = findViewById(R.id.et_register_password2);
        // This id and tv_getInviteCode come from the library's R class, not the app's.
        et_inviteCode = findViewById(xdqc.com.like.R.id.et_inviteCode);
        mCommitView = findViewById(R.id.btn_register_commit);
        mAppCompatCheckBox = findViewById(R.id.acb_check);
        txt_agreement = findViewById(R.id.txt_agreement);
        txt_policy = findViewById(R.id.txt_policy);
        setOnClickListener(mCountdownView, mCommitView, image_back, txt_agreement, txt_policy);
        setOnClickListener(xdqc.com.like.R.id.tv_getInviteCode);
        // Only the second password field submits on the Done key.
        mSecondPassword.setOnEditorActionListener(this);

        // The button starts disabled; InputTextManager is given all four text fields and the
        // agreement checkbox, with this button as the one it controls.
        mCommitView.setmButtonStateEnable(false);
        InputTextManager.with(this).addView(mPhoneView)
                .addView(mCodeView)
                .addView(mFirstPassword)
                .addView(mSecondPassword)
                .addAppCompatCheckBox(mAppCompatCheckBox)
                .setMain(mCommitView)
                .build();
    }

    @Override
    protected void initData() {
        // What the start overloads passed (empty when not given).
        mPhoneView.setText(getString(INTENT_KEY_PHONE));
        // Both password fields receive the same extra, so a prefilled password already passes the
        // equality check.
        mFirstPassword.setText(getString(INTENT_KEY_PASSWORD));
        mSecondPassword.setText(getString(INTENT_KEY_PASSWORD));
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Pastes clipboard text into the invite field; an empty clipboard leaves the field
        // unchanged.
        if (view.getId() == xdqc.com.like.R.id.tv_getInviteCode) {
            CharSequence text = ClipboardUtils.getText(this);
            if (!TextUtils.isEmpty(text)) {
                et_inviteCode.setText(text);
            }
        }
        if (view == mCountdownView) {
            if (mPhoneView.getText().toString().length() != 11) {
                toast(R.string.common_phone_input_error);
                return;
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("mobile", mPhoneView.getText().toString());
            // Uses a different endpoint and type value than the login page's code request; the
            // countdown starts only after the server accepts.
            params.put("type", "register");
            mHttpRequest.toPostRequest(API.getVerficationCode, this, params, BaseBean.class, new HttpCallBack() {
                @Override
                public void onSuccess(BaseBean baseBean) {
                    MyToast.showSuccessToast(getContext(), "发送成功");
                    mCountdownView.start();
                }

                @Override
                public void onFailed(BaseBean baseBean) {
                    if (!TextUtils.isEmpty(baseBean.msg))
                        MyToast.showWarningToast(getContext(), baseBean.msg);
                }
            }, false, this);
        } else if (view == mCommitView) {
            // Checks run in order and stop at the first failure, each flashing the button's error
            // state for 3000 ms.
            if (mPhoneView.getText().toString().length() != 11) {
                mCommitView.showError(3000);
                toast(R.string.common_phone_input_error);
                return;
            }

            // The expected code length comes from a resource integer, so changing it does not
            // require editing this check.
            if (mCodeView.getText().toString().length() != getResources().getInteger(R.integer.sms_code_length)) {
                mCommitView.showError(3000);
                toast(R.string.common_code_error_hint);
                return;
            }

            // Length is counted in chars: "abcd1234" (8) passes, and a 17-character password is
            // rejected.
            if (mFirstPassword.getText().toString().length() < 8 || mFirstPassword.getText().toString().length() > 16) {
                mCommitView.showError(3000);
                toast("密码长度为8-16个字符");
                return;
            }

            // Compared only after the length check, so a mismatch is reported only once the first
            // password has a valid length.
            if (!mFirstPassword.getText().toString().equals(mSecondPassword.getText().toString())) {
                mCommitView.showError(3000);
                toast(R.string.common_password_input_unlike);
                return;
            }

            hideKeyboard(getCurrentFocus());
            HashMap<String, String> params = new HashMap<>();
            params.put("mobile", mPhoneView.getText().toString());
            params.put("code_sms", mCodeView.getText().toString());
            // Trimmed first, and the key is left out entirely when the result is blank.
            String inviteCode = et_inviteCode.getText().toString().trim();
            if (!TextUtils.isEmpty(inviteCode)) {
                params.put("code_invite", inviteCode);
            }
            // The server receives a SHA-256 digest of "lk" + phone + password, so for phone
            // 12345678901 and password abcd1234 the hashed input is "lk12345678901abcd1234";
            // changing this prefix or order changes every digest sent.
            params.put("password", SHA256Util.getSHA256String("lk" + mPhoneView.getText().toString() + mFirstPassword.getText().toString()));
            // Sent with each registration request.
            params.put("register_source", "2");

            mHttpRequest.toPostRequest(API.ACCOUNT_REGISTER, this, params, BaseBean.class, new HttpCallBack() {
                @Override
                public void onSuccess(BaseBean baseBean) {
                    MyToast.showSuccessToast(getContext(), "注册成功");
                    // Closes the page once the server accepts the registration, handing the phone
                    // and password back to the start listener.
                    setResult(RESULT_OK, new Intent()
                            .putExtra(INTENT_KEY_PHONE, mPhoneView.getText().toString())
                            .putExtra(INTENT_KEY_PASSWORD, mFirstPassword.getText().toString()));
                    // The result carries the password as typed, not its hash, so the login caller
                    // can reuse it.
                    finish();
                }

                @Override
                public void onFailed(BaseBean baseBean) {
                    if (!TextUtils.isEmpty(baseBean.msg))
                        MyToast.showWarningToast(getContext(), baseBean.msg);
                }
            }, false, this);
        } else if (view == image_back) {
            // Leaves through the base class's left-click handling.
            onLeftClick(view);
        } else if (view == txt_agreement) {
            startActivity(new Intent().setClass(this, PublicWebViewActivity1.class)
                    .putExtra("webUrl", LocalAPI.H5_REGISTRATION)
                    .putExtra("isHeader", "1")
                    .putExtra("webTitle", "新生活用户协议"));
        } else if (view == txt_policy) {
            startActivity(new Intent().setClass(this, PublicWebViewActivity1.class)
                    .putExtra("webUrl", LocalAPI.H5_PRIVACY)
                    .putExtra("isHeader", "1")
                    .putExtra("webTitle", "新生活隐私政策"));
        }
    }


    // 软键盘完成键回调
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Submits only when the button is enabled; returning true consumes the Done action, false
        // leaves it to the IME.
        if (actionId == EditorInfo.IME_ACTION_DONE && mCommitView.isEnabled()) {
            // 模拟点击注册按钮
            onClick(mCommitView);
            return true;
        }
        return false;
    }

    /**
     * 注册监听
     */
    public interface OnRegisterListener {

        /**
         * 注册成功
         */
        void onSucceed(String phone, String password);

        /**
         * 注册取消
         */
        default void onCancel() {}
    }
}
