package com.EVVEZO.laikeNewLife.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.EVVEZO.laikeNewLife.httpRequest.HttpRequest;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the screens built on the com.hjq.base activity (main screen, login, register, reset):
 * getLayoutId() is shown and initView()/initData() run from onCreate. This adds the request helper
 * (ready before initView), the view binding made by ButterKnife (done in initView, so subclasses
 * with bound fields call super.initView() first), toasts, click wiring with the screen as the
 * listener, delayed tasks on the main thread, intent-extra strings, and the title-bar callbacks:
 * left goes back, right does nothing unless a screen overrides it.
 */
public abstract class BaseAppActivity extends com.hjq.base.BaseActivity implements View.OnClickListener {

    protected HttpRequest mHttpRequest;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mHttpRequest = new HttpRequest(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        mHttpRequest.cancelHttp(this);
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroy();
    }

    /** The string extra of the intent that opened this screen, or null. */
    public String getString(String key) {
        Bundle extras = getIntent().getExtras();
        return extras == null ? null : extras.getString(key);
    }

    public void toast(CharSequence text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void toast(@StringRes int id) {
        toast(getText(id));
    }

    /** Makes this screen the click listener of each view; null views are skipped. */
    public void setOnClickListener(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    /** Makes this screen the click listener of the views with these ids in its layout. */
    public void setOnClickListener(int... ids) {
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View view) {
    }

    /** Runs r on the main thread after delayMillis, unless the screen is destroyed first. */
    public boolean postDelayed(Runnable r, long delayMillis) {
        return mHandler.postDelayed(r, delayMillis);
    }

    public void onLeftClick(View view) {
        onBackPressed();
    }

    public void onRightClick(View view) {
    }
}
