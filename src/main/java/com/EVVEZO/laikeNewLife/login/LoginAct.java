/*
 * Password login screen: the user enters a phone number and password, and these are submitted
 * through AccountControl, which initView creates with the shared request helper. Other taps open
 * the forgot-password, registration, SMS-code login and agreement screens. A keyboard watcher,
 * registered after a 500 ms delay, slides the form body up and back as the soft keyboard opens and
 * closes. Back handling depends on isBackMain, which only onNewIntent sets. When it is non-zero,
 * the app restarts MainActivity in a cleared task instead of simply finishing.
 */
package com.EVVEZO.laikeNewLife.login;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.EVVEZO.laikeNewLife.activity.MainActivity;
import com.EVVEZO.laikeNewLife.activity.PublicWebViewActivity1;
import com.EVVEZO.laikeNewLife.base.BaseAppActivity;
import com.EVVEZO.laikeNewLife.control.AccountControl;
import com.EVVEZO.laikeNewLife.httpRequest.API;
import com.EVVEZO.laikeNewLife.httpRequest.LocalAPI;
import com.EVVEZO.laikeNewLife.tools.SHA256Util;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseActivity;
import com.hjq.widget.view.SubmitButton;

import java.util.HashMap;

import xdqc.com.like.aop.Log;
import xdqc.com.like.aop.SingleClick;
import xdqc.com.like.manager.InputTextManager;
import xdqc.com.like.other.KeyboardWatcher;

/**
 * desc   : 登录界面
 */
public final class LoginAct extends BaseAppActivity
        implements KeyboardWatcher.SoftKeyboardStateListener, TextView.OnEditorActionListener {

    /**
     * Extra keys for the prefilled phone and password, also used to read them back from the result
     * data.
     */
    private static final String INTENT_KEY_IN_PHONE = "phone";
    private static final String INTENT_KEY_IN_PASSWORD = "password";

    @Log
    public static void start(BaseActivity activity, LoginAct.OnLoginListener listener) {
        start(activity, "", "", listener);
    }

    @Log
    public static void start(BaseActivity activity, String phone, String password, LoginAct.OnLoginListener listener) {
        Intent intent = new Intent(activity, LoginAct.class);
        intent.putExtra(INTENT_KEY_IN_PHONE, phone);
        intent.putExtra(INTENT_KEY_IN_PASSWORD, password);
        // A null listener or null data ends the callback silently; RESULT_OK with data reports the
        // returned phone and password, and any other code calls onCancel.
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null || null == data) {
                return;
            }
            if (resultCode == RESULT_OK) {
                listener.onSucceed(data.getStringExtra(INTENT_KEY_IN_PHONE), data.getStringExtra(INTENT_KEY_IN_PASSWORD));
            } else {
                listener.onCancel();
            }
        });
    }

    @Log
    public static void start(Context context, String phone, String password) {
        Intent intent = new Intent(context, LoginAct.class);
        intent.putExtra(INTENT_KEY_IN_PHONE, phone);
        intent.putExtra(INTENT_KEY_IN_PASSWORD, password);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case; this overload reports no
        // result.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private ViewGroup mBodyLayout;
    private EditText mPhoneView;
    private EditText mPasswordView;
    private View mForgetView;
    private SubmitButton mCommitView;
    private View mOtherView;
    private View mQQView;
    private View mWeChatView;
    private AppCompatImageView image_back;
    private TextView tv_login_register;

    private AppCompatCheckBox mAppCompatCheckBox;

    private TextView txt_agreement;
    private TextView txt_policy;

    private TextView tv_login_coder;

    /**
     * Performs the login request; it is built in initView from this activity and mHttpRequest, so
     * it is null before initView runs.
     */
    AccountControl accountControl;

    /**
     * At zero, back just finishes; any other value, which only an intent delivered to onNewIntent
     * can set, makes back restart MainActivity instead.
     */
    int isBackMain = 0;

    /**
     * Duration in milliseconds of both keyboard slide animations.
     */
    private final int mAnimTime = 300;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, findViewById(R.id.view_top));

        mBodyLayout = findViewById(R.id.ll_login_body);
        mPhoneView = findViewById(R.id.et_login_phone);
        mPasswordView = findViewById(R.id.et_login_password);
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
        tv_login_coder = findViewById(R.id.tv_login_coder);

        setOnClickListener(mForgetView, image_back, tv_login_register,
                txt_agreement,
                txt_policy,
                tv_login_coder,
                mCommitView, mQQView, mWeChatView);
        mPasswordView.setOnEditorActionListener(this);
        // The login button starts disabled before InputTextManager is given the phone and password
        // fields, the agreement checkbox and the button; onEditorAction submits only while the
        // button is enabled.
        mCommitView.setmButtonStateEnable(false);

        InputTextManager.with(this)
                .addView(mPhoneView)
                .addView(mPasswordView)
                .addAppCompatCheckBox(mAppCompatCheckBox)
                .setMain(mCommitView)
                .build();

        accountControl = new AccountControl(this, mHttpRequest);
    }

    @Override
    protected void initData() {
        // 延迟注册软键盘状态监听
        postDelayed(() -> KeyboardWatcher.with(this)
                .setListener(this), 500);

        // 第三方登录按钮都隐藏时，隐藏整个第三方登录区域
        if (mQQView.getVisibility() == View.GONE && mWeChatView.getVisibility() == View.GONE) {
            // The third-party row is hidden only when both the QQ and WeChat buttons are already
            // gone, so if either one is visible the row stays.
            mOtherView.setVisibility(View.GONE);
        }
        // Prefills from the extras written by the start overloads; both are empty strings when the
        // listener-only overload was used.
        mPhoneView.setText(getString(INTENT_KEY_IN_PHONE));
        mPasswordView.setText(getString(INTENT_KEY_IN_PASSWORD));

    }

    @Override
    protected void onNewIntent(Intent intent) {

        // A null intent leaves isBackMain unchanged, while a non-null intent without the extra
        // resets it to 0.
        if (intent != null)
            isBackMain = intent.getIntExtra("isBackMain", 0);


        super.onNewIntent(intent);
    }

    @Override
    public void onLeftClick(View view) {
        dealWithBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key makes the hardware back button follow the same isBackMain rule as
        // the top-left arrow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dealWithBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void dealWithBack() {
        if (isBackMain != 0) {
            // setFlags replaces any existing flags with NEW_TASK and addFlags then adds
            // CLEAR_TASK, so the current task, this screen included, is cleared and MainActivity
            // becomes its root.
            startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
        } else {
            finish();
        }
    }

    @Override
    public void onRightClick(View view) {
        // 跳转到注册界面
        RegisterActivity.start(this, mPhoneView.getText().toString(),
                mPasswordView.getText().toString(), (phone, password) -> {
                    // 注册成功，把返回的手机号和密码填充到控件
                    mPhoneView.setText(phone);
                    // The credentials returned from registration replace whatever was typed, and
                    // the simulated click still runs the phone-length check, so a phone that is
                    // not 11 characters stops the automatic login.
                    mPasswordView.setText(password);
                    // 下移光标
                    mPasswordView.requestFocus();
                    mPasswordView.setSelection(mPasswordView.getText().length());
                    // 模拟点击登录按钮
                    onClick(mCommitView);
                });
    }

    @SingleClick
    @Override
    public void onClick(View v) {

        if (v == mForgetView) {
            // 跳转到忘记密码界面
            startActivity(ForgetPasswordActivity.class);
            return;
        }

        if (v == image_back) {
            // The result is set without a data intent, so a callback registered through start sees
            // null data and calls neither listener method.
            setResult(RESULT_CANCELED);
            finish();
        }

        if (v == tv_login_register) {
            onRightClick(v);
        }

        if (v == tv_login_coder) {
            LoginCodeActivity.start(this, new LoginCodeActivity.OnLoginListener() {

                @Override
                public void onSucceed(String... data) {
                    // RESULT_OK is also set without a data intent, so a listener passed to start
                    // is not called after an SMS-code login, although the screen still closes.
                    setResult(RESULT_OK);
                    finish();
                }

            });
        }

        // The agreement and policy links open the shared web view with the page URL, a header flag
        // of 1 and a title as extras.
        if (v == txt_agreement) {

            startActivity(new Intent().setClass(this, PublicWebViewActivity1.class)
                    .putExtra("webUrl", LocalAPI.H5_REGISTRATION)
                    .putExtra("isHeader", "1")
                    .putExtra("webTitle", "新生活用户协议"));

        }

        if (v == txt_policy) {

            startActivity(new Intent().setClass(this, PublicWebViewActivity1.class)
                    .putExtra("webUrl", LocalAPI.H5_PRIVACY)
                    .putExtra("isHeader", "1")
                    .putExtra("webTitle", "新生活隐私政策"));

        }

        if (v == mCommitView) {
            // Only the phone length is checked in this branch; the password length is not checked
            // here before the value is hashed.
            if (mPhoneView.getText().toString().length() != 11) {
                mCommitView.showError(3000);
                toast(R.string.common_phone_input_error);
                return;
            }

            // 隐藏软键盘
            hideKeyboard(getCurrentFocus());

            HashMap<String, String> map = new HashMap<>();
            map.put("username", mPhoneView.getText().toString());
            // The username is the raw phone, and the password is the SHA-256 of lk, the phone and
            // the password joined, the same formula ForgetPasswordActivity uses when it sets a new
            // password.
            map.put("password", SHA256Util.getSHA256String("lk" + mPhoneView.getText().toString() + mPasswordView.getText().toString()));
            // Sending the request and handling its outcome are left to AccountControl; nothing
            // after this call in onClick reacts to the result.
            accountControl.rqLogin(API.ACCOUNT_AND_PWD_LOGIN, map);

        } else if (v == mQQView || v == mWeChatView) {
            // 选择第三方登录
            toast("记得改好第三方 AppID 和 AppKey，否则会调不起来哦");
        }
    }

    /**
     * {@link KeyboardWatcher.SoftKeyboardStateListener}
     */

    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {
        // 执行位移动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(mBodyLayout, "translationY", 0, -mCommitView.getHeight());
        // Slides the body from 0 up by the current height of the login button, so a 120-pixel
        // button moves it to -120, over mAnimTime with ease-in-out timing.
        animator.setDuration(mAnimTime);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    @Override
    public void onSoftKeyboardClosed() {
        // 执行位移动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(mBodyLayout, "translationY", mBodyLayout.getTranslationY(), 0);
        // Closing starts from the body's current translation rather than a fixed value, so a slide
        // that is still running reverses smoothly back to 0.
        animator.setDuration(mAnimTime);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    /**
     * {@link TextView.OnEditorActionListener}
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done on the password field behaves like tapping login while the button is enabled; true
        // consumes the action, and false leaves the default handling.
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
         * 取消登录
         */
        default void onCancel() {
        }
    }
}
