package com.EVVEZO.laikeNewLife.control;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.EVVEZO.laikeNewLife.dialog.DialogUtils;
import com.EVVEZO.laikeNewLife.httpRequest.HttpRequest;

/**
 * Base of the controls that do a screen's work for it. A control is built by its screen, which
 * hands over in the control's init: the screen (mActivity, or fragmentActivity for the home
 * controls), the part of its layout the control fills (viewLayout), the screen's request helper
 * (mHttpRequest) and its loading dialog (loading).
 * Written in Java so that its fields are platform types to the Kotlin controls: some assign a
 * nullable request helper, others call it directly.
 */
public class BaseControl {

    protected AppCompatActivity mActivity;
    protected AppCompatActivity fragmentActivity;
    protected View viewLayout;
    protected HttpRequest mHttpRequest;
    protected DialogUtils loading;

    /** Whether the last scroll of the control's list went upwards (the finger moved up). */
    protected boolean isSlidingUpward = false;

    public void loadingShow() {
        if (loading != null && mActivity != null && !mActivity.isFinishing() && !loading.isShowing()) {
            loading.show();
        }
    }

    public void loadingDismiss() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /** Opens cls from the control's screen. */
    public void startActivity(Class<?> cls) {
        startActivity(mActivity, cls);
    }

    public void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /** The refresh spinner colour the app's lists use. */
    public void initSwipeRefreshScheme(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
    }
}
