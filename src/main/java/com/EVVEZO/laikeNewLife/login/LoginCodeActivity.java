/*
 * Drives an SMS-code login screen: the user types an 11-digit phone, asks the server for a code,
 * then submits phone and code through AccountControl. Callers open it through one of the start
 * overloads; the two that take a listener turn the returned result code into onSucceed or
 * onCancel. initView must run before initData and onClick, because it binds every view, wires the
 * submit button to the input fields and agreement checkbox, and creates accountControl. A keyboard
 * watcher, attached after a delay, slides the form up while the soft keyboard is open, and the
 * registration page can hand a phone number back to trigger a login.
 */
package com.EVVEZO.laikeNewLife.login;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;

import com.EVVEZO.laikeNewLife.R;
import com.EVVEZO.laikeNewLife.activity.PublicWebViewActivity1;
import com.EVVEZO.laikeNewLife.base.BaseAppActivity;
import com.EVVEZO.laikeNewLife.bean.BaseBean;
import com.EVVEZO.laikeNewLife.control.AccountControl;
import com.EVVEZO.laikeNewLife.dialog.MyToast;
import com.EVVEZO.laikeNewLife.httpRequest.API;
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack;
import com.EVVEZO.laikeNewLife.httpRequest.LocalAPI;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseActivity;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.SubmitButton;

import java.util.HashMap;

import xdqc.com.like.aop.Log;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.manager.InputTextManager;
import xdqc.com.like.other.KeyboardWatcher;

// 验证码登录页
public final class LoginCodeActivity extends BaseAppActivity
        implements KeyboardWatcher.SoftKeyboardStateListener, TextView.OnEditorActionListener {

    private static final String INTENT_KEY_PHONE = "phone";
    private static final String INTENT_KEY_PASSWORD = "password";

    /**
     * Opens the page for a result; the callback ignores any returned data and only checks the
     * result code, so the back arrow's RESULT_CANCELED reaches onCancel.
     */
    @Log
    public static void start(BaseActivity activity, OnLoginListener listener) {
        Intent intent = new Intent(activity, LoginCodeActivity.class);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                listener.onSucceed();
            } else {
                listener.onCancel();
            }
        });
    }

    /**
     * Passes phone and password in as extras and expects them back in the result Intent; when the
     * result carries no Intent, neither onSucceed nor onCancel is called.
     */
    @Log
    public static void start(BaseActivity activity, String phone, String password, OnLoginListener listener) {
        Intent intent = new Intent(activity, LoginCodeActivity.class);
        intent.putExtra(INTENT_KEY_PHONE, phone);
        intent.putExtra(INTENT_KEY_PASSWORD, password);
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

    @Log
    public static void start(Context context, String phone, String password) {
        Intent intent = new Intent(context, LoginCodeActivity.class);
        intent.putExtra(INTENT_KEY_PHONE, phone);
        intent.putExtra(INTENT_KEY_PASSWORD, password);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or the
        // platform refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Duration in milliseconds of both keyboard slide animations.
     */
    private final int mAnimTime = 300;

    private ViewGroup mBodyLayout;
    private EditText mPhoneView;
    private TextView et_login_code;
    private SubmitButton mCommitView;
    private View mForgetView;
    private TextView tv_login_register;

    private View mOtherView;
    private View mQQView;
    private View mWeChatView;
    private AppCompatCheckBox mAppCompatCheckBox;

    private CountdownView mCountdownView;


    private TextView txt_agreement;
    private TextView txt_policy;
    private TextView tv_login_password;
    private AppCompatImageView image_back;

    @Override
    protected int getLayoutId() {
        return R.layout.login_code_activity;
    }


    AccountControl accountControl;

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, findViewById(R.id.view_top));
        mBodyLayout = findViewById(R.id.ll_login_body);
        mPhoneView = findViewById(R.id.et_login_phone);
        et_login_code = findViewById(R.id.et_login_code);
        mForgetView = findViewById(R.id.tv_login_forget);
        mCommitView = findViewById(R.id.btn_login_commit);
        mOtherView = findViewById(R.id.ll_login_other);
        mQQView = findViewById(R.id.iv_login_qq);
        mWeChatView = findViewById(R.id.iv_login_wechat);
        image_back = findViewById(R.id.image_back);
        tv_login_register = findViewById(R.id.tv_login_register);
        mAppCompatCheckBox = findViewById(R.id.acb_check);
        txt_agreement = findViewById(R.id.txt_agreement);
        txt_policy = findViewById(R.id.txt_policy);
        tv_login_password = findViewById(R.id.tv_login_password);

        mCountdownView = findViewById(R.id.cv_login_countdown);

        setOnClickListener(mCountdownView, mForgetView, image_back, tv_login_register, txt_agreement, txt_policy, tv_login_password, mCommitView, mQQView, mWeChatView);
        et_login_code.setOnEditorActionListener(this);
        // The button starts disabled; InputTextManager is given the phone field, the code field
        // and the agreement checkbox, with this button as the one it controls.
        mCommitView.setmButtonStateEnable(false);
        InputTextManager.with(this).addView(mPhoneView)
                .addView(et_login_code)
                .addAppCompatCheckBox(mAppCompatCheckBox)
                .setMain(mCommitView)
                .build();
        // Needs mHttpRequest, so it is built here rather than at field declaration.
        accountControl = new AccountControl(this, mHttpRequest);
    }

    @Override
    protected void initData() {

        // The watcher is attached 500 ms after setup rather than at once.
        postDelayed(() -> KeyboardWatcher.with(LoginCodeActivity.this)
                .setListener(LoginCodeActivity.this), 500);

        // The "other login" row is hidden only when both QQ and WeChat buttons are already gone.
        if (mQQView.getVisibility() == View.GONE && mWeChatView.getVisibility() == View.GONE) {
            mOtherView.setVisibility(View.GONE);
        }
        mPhoneView.setText(getString(INTENT_KEY_PHONE));

    }

    @Override
    public void onRightClick(View view) {
        // Opens registration with the current phone; on success the returned phone fills the field
        // and a login click is simulated, which sends whatever code is in the code field.
        RegisterActivity.start(this, mPhoneView.getText().toString(), (phone, password) -> {
            // 如果已经注册成功，就执行登录操作
            mPhoneView.setText(phone);
            onClick(mCommitView);
        });
    }

    @SingleClick
    @Override
    public void onClick(View view) {

        // Sends the SMS code request; the countdown starts only in onSuccess, so a failed request
        // leaves the button ready to retry.
        if (view == mCountdownView) {
            // Only the length is checked: "1380000000" (10 digits) is rejected, and any 11
            // characters pass.
            if (mPhoneView.getText().toString().length() != 11) {
                toast(R.string.common_phone_input_error);
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("mobile", mPhoneView.getText().toString());
            params.put("type", "2");

            mHttpRequest.toPostRequest(API.ACCOUNT_SENDSMS, this, params, BaseBean.class, new HttpCallBack() {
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
        }
        if (view == mForgetView) {
            // 忘记密码
            startActivity(ForgetPasswordActivity.class);
            return;
        }


        if (view == image_back) {
            // RESULT_CANCELED makes the first start overload call onCancel.
            setResult(RESULT_CANCELED);
            finish();
        }


        if (view == tv_login_register) {
            onRightClick(view);
        }


        if (view == tv_login_password) {
            // Closes this page without setting a result.
            finish();
        }


        if (view == txt_agreement) {
            startActivity(new Intent().setClass(this, PublicWebViewActivity1.class)
                    .putExtra("webUrl", LocalAPI.H5_REGISTRATION)
                    .putExtra("isHeader", "1")
                    .putExtra("webTitle", "新生活用户协议"));
        }


        if (view == txt_policy) {
            startActivity(new Intent().setClass(this, PublicWebViewActivity1.class)
                    .putExtra("webUrl", LocalAPI.H5_PRIVACY)
                    .putExtra("isHeader", "1")
                    .putExtra("webTitle", "新生活隐私政策"));
        }
        if (view == mCommitView) {
            if (mPhoneView.getText().toString().length() != 11) {
                // Only the phone length is checked before submitting; the code field is sent as
                // typed.
                mCommitView.showError(3000);
                toast(R.string.common_phone_input_error);
                return;
            }

            hideKeyboard(getCurrentFocus());
            HashMap<String, String> params = new HashMap<>();
            params.put("mobile", mPhoneView.getText().toString());
            params.put("code", et_login_code.getText().toString());

            // Sending the request and handling its outcome are left to AccountControl.
            accountControl.rqLogin(API.ACCOUNT_LOGINBYMOBILE, params);

            return;
        }


        if (view == mQQView || view == mWeChatView) {
            // Third-party login is not carried out here; both buttons only show a reminder toast.
            toast("记得改好第三方 AppID 和 AppKey，否则会调不起来哦");
            return;
        }


    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {
        // Moves the whole form up by the submit button's height, so a 48 px button shifts the body
        // from 0 to -48.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(mBodyLayout, "translationY", 0, -mCommitView.getHeight());
        translationY.setDuration(mAnimTime);
        translationY.setInterpolator(new AccelerateDecelerateInterpolator());
        translationY.start();
    }

    @Override
    public void onSoftKeyboardClosed() {
        // Animates from the current offset rather than from -height, so closing the keyboard while
        // the opening animation is still running does not jump.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(mBodyLayout, "translationY", mBodyLayout.getTranslationY(), 0);
        translationY.setDuration(mAnimTime);
        translationY.setInterpolator(new AccelerateDecelerateInterpolator());
        translationY.start();
    }

    // 软键盘完成键回调
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The Done key submits only when the button is enabled; returning true consumes the
        // action, and false lets the IME handle it normally.
        if (actionId == EditorInfo.IME_ACTION_DONE && mCommitView.isEnabled()) {
            // 模拟点击登录按钮
            onClick(mCommitView);
            return true;
        }
        return false;
    }

    /**
     * 登录监听
     */
    public interface OnLoginListener {

        /**
         * 登录成功
         */
        void onSucceed(String... data);

        /**
         * 登录取消
         */
        default void onCancel() {}
    }
}
