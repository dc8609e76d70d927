/*
 * Password-reset screen: the user enters a phone number, requests an SMS code, types a new
 * password twice and submits it. Callers open it through the start overloads, which pass a phone
 * and password as intent extras and route the activity result to an OnRegisterListener. initView
 * binds the views and wires InputTextManager to the submit button, and initData prefills the
 * fields. onClick sends either the SMS request or the reset request through the shared
 * mHttpRequest helper. After a successful reset a confirmation dialog appears, and the screen
 * closes only when the user confirms it.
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
import com.EVVEZO.laikeNewLife.dialog.SureForGotPasswordDialog;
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

/**
 * desc   : 忘记密码界面
 */
public final class ForgetPasswordActivity extends BaseAppActivity
        implements TextView.OnEditorActionListener {


    /**
     * Extra keys used both for the prefilled values passed in and for reading the phone and
     * password back from the result data.
     */
    private static final String INTENT_KEY_PHONE = "phone";
    private static final String INTENT_KEY_PASSWORD = "password";

    @Log
    public static void start(BaseActivity activity, OnRegisterListener listener) {
        start(activity, "", "", listener);
    }

    @Log
    public static void start(BaseActivity activity, String phone, OnRegisterListener listener) {
        start(activity, phone, "", listener);
    }

    /**
     * The shorter overloads delegate here with an empty string for any value they are not given,
     * so both extras are always written, possibly empty.
     */
    @Log
    public static void start(BaseActivity activity, String phone, String password, OnRegisterListener listener) {
        Intent intent = new Intent(activity, ForgetPasswordActivity.class);
        intent.putExtra(INTENT_KEY_PHONE, phone);
        intent.putExtra(INTENT_KEY_PASSWORD, password);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            // A null listener or a result with no data intent ends the callback silently, so
            // neither onSucceed nor onCancel fires; with data, RESULT_OK reports the returned
            // phone and password and any other code calls onCancel.
            if (listener == null || null == data) {
                return;
            }
            if (resultCode == RESULT_OK) {
                listener.onSucceed(data.getStringExtra(INTENT_KEY_PHONE), data.getStringExtra(INTENT_KEY_PASSWORD));
            } else {
                listener.onCancel();
            }

        });

    }

    private AppCompatImageView image_back;
    private EditText mPhoneView;
    private CountdownView mCountdownView;
    private EditText mCodeView;
    private EditText mFirstPassword;
    private EditText mSecondPassword;
    private SubmitButton mCommitView;
    private AppCompatCheckBox mAppCompatCheckBox;

    private TextView txt_agreement;
    private TextView txt_policy;

    @Override
    protected int getLayoutId() {
        return R.layout.forget_password_activity;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, findViewById(R.id.view_top));

        image_back = findViewById(R.id.image_back);

        mPhoneView = findViewById(R.id.et_register_phone);
        mCountdownView = findViewById(R.id.cv_register_countdown);
        mCodeView = findViewById(R.id.et_register_code);
        mFirstPassword = findViewById(R.id.et_register_password1);
        mSecondPassword = findViewById(R.id.et_register_password2);
        mCommitView = findViewById(R.id.btn_register_commit);

        mAppCompatCheckBox = findViewById(R.id.acb_check);
        txt_agreement = findViewById(R.id.txt_agreement);
        txt_policy = findViewById(R.id.txt_policy);

        setOnClickListener(mCountdownView, mCommitView, image_back, txt_agreement, txt_policy);

        mSecondPassword.setOnEditorActionListener(this);
        // The submit button starts disabled before InputTextManager is given the four inputs, the
        // agreement checkbox and the button as its main view; onEditorAction checks isEnabled
        // before it submits.
        mCommitView.setmButtonStateEnable(false);

        InputTextManager.with(this)
                .addView(mPhoneView)
                .addView(mCodeView)
                .addView(mFirstPassword)
                .addView(mSecondPassword)
                .addAppCompatCheckBox(mAppCompatCheckBox)
                .setMain(mCommitView)
                .build();
    }

    @Override
    protected void initData() {
        // Prefills from the extras written by start; the passed password goes into both password
        // fields, so a supplied value already passes the match check.
        mPhoneView.setText(getString(INTENT_KEY_PHONE));
        mFirstPassword.setText(getString(INTENT_KEY_PASSWORD));
        mSecondPassword.setText(getString(INTENT_KEY_PASSWORD));

    }


    @Override
    @SingleClick
    public void onClick(View v) {
        // The SMS branch checks only the character count of the phone: any 11-character entry
        // passes, while 10 or 12 characters stop with a toast before any request is sent.
        if (v == mCountdownView) {
            // 请求验证码
            if (mPhoneView.getText().toString().length() != 11) {

                toast(R.string.common_phone_input_error);
                return;
            }

            HashMap<String, String> map = new HashMap<>();
            map.put("mobile", mPhoneView.getText().toString());
            map.put("type", "3");
            mHttpRequest.toPostRequest(API.ACCOUNT_SENDSMS, this, map
                    , BaseBean.class, new HttpCallBack() {

                        @Override
                        public void onSuccess(BaseBean bean) {
                            MyToast.showSuccessToast(ForgetPasswordActivity.this.getContext(), "发送成功");
                            // The countdown starts only after the server reports success, so a
                            // failed send leaves it idle.
                            mCountdownView.start();
                        }

                        @Override
                        public void onFailed(BaseBean bean) {
                            // A failure toast appears only when the response carries a non-empty
                            // msg; otherwise the failure shows nothing.
                            if (!TextUtils.isEmpty(bean.msg))
                                MyToast.showWarningToast(ForgetPasswordActivity.this.getContext(), bean.msg);
                        }
                    }, false, this);

        } else if (v == mCommitView) {
            // 重置密码
            if (mPhoneView.getText().toString().length() != 11) {
                // The checks run in the order phone, code, password length, password match; the
                // first failure puts the button into its error state with 3000 passed in, shows a
                // toast and returns, so the later checks are not reached.
                mCommitView.showError(3000);
                toast(R.string.common_phone_input_error);
                return;
            }
            // The code must be exactly as long as the sms_code_length integer resource, so
            // changing that resource changes what this check accepts.
            if (mCodeView.getText().toString().length() != getResources().getInteger(R.integer.sms_code_length)) {
                mCommitView.showError(3000);
                toast(R.string.common_code_error_hint);
                return;
            }
            // Accepts 8 to 16 characters inclusive: a 7-character password is rejected, while 8
            // and 16 both pass.
            if (mFirstPassword.getText().toString().length() < 8
                    || mFirstPassword.getText().toString().length() > 16) {
                mCommitView.showError(3000);
                toast("密码长度为8-16个字符");
                return;
            }
            // Both entries must match exactly, case included, because String.equals is used.
            if (!mFirstPassword.getText().toString().equals(mSecondPassword.getText().toString())) {
                mCommitView.showError(3000);
                toast(R.string.common_password_input_unlike);
                return;
            }
            // 隐藏软键盘
            hideKeyboard(getCurrentFocus());

            HashMap<String, String> map = new HashMap<>();
            map.put("mobile", mPhoneView.getText().toString());
            map.put("code", mCodeView.getText().toString());
            // The password is sent as the SHA-256 of lk, the phone and the new password joined
            // together; for example, phone 12345678901 with password abcdefgh hashes
            // lk12345678901abcdefgh. LoginAct builds its login hash with the same formula, so the
            // two must change together.
            map.put("password", SHA256Util.getSHA256String("lk" + mPhoneView.getText().toString() + mFirstPassword.getText().toString()));
            mHttpRequest.toPostRequest(API.ACCOUNT_RESETPASS, this, map
                    , BaseBean.class, new HttpCallBack() {

                        @Override
                        public void onSuccess(BaseBean bean) {
                            // The screen stays open after a successful reset until the dialog's
                            // sure action runs.
                            createPopup();
                        }

                        @Override
                        public void onFailed(BaseBean bean) {
                            if (!TextUtils.isEmpty(bean.msg))
                                MyToast.showWarningToast(ForgetPasswordActivity.this.getContext(), bean.msg);
                        }
                    }, false, this);

        } else if (v == image_back) {
            onLeftClick(v);
        } else if (v == txt_agreement) {

            // The agreement and policy links both open the shared web view, passing the page URL,
            // a header flag of 1 and a title as extras.
            startActivity(new Intent().setClass(this, PublicWebViewActivity1.class)
                    .putExtra("webUrl", LocalAPI.H5_REGISTRATION)
                    .putExtra("isHeader", "1")
                    .putExtra("webTitle", "新生活用户协议"));

        } else if (v == txt_policy) {

            startActivity(new Intent().setClass(this, PublicWebViewActivity1.class)
                    .putExtra("webUrl", LocalAPI.H5_PRIVACY)
                    .putExtra("isHeader", "1")
                    .putExtra("webTitle", "新生活隐私政策"));


        }
    }


    private void createPopup() {
        SureForGotPasswordDialog dialog = new SureForGotPasswordDialog(this);
        dialog.setOnSureListener(new SureForGotPasswordDialog.OnSureListener() {

            @Override
            public void toSure() {
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Pressing Done on the second password field acts like tapping submit, but only while the
        // button is enabled; returning true consumes the action, and false leaves the keyboard's
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE && mCommitView.isEnabled()) {
            // 模拟点击提交按钮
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
         *
         * @param phone    手机号
         * @param password 密码
         */
        void onSucceed(String phone, String password);

        /**
         * 取消注册
         */
        default void onCancel() {
        }
    }
}
