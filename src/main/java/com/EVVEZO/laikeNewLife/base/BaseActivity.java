package com.EVVEZO.laikeNewLife.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.EVVEZO.laikeNewLife.dialog.DialogUtils;
import com.EVVEZO.laikeNewLife.httpRequest.HttpRequest;
import com.EVVEZO.laikeNewLife.listener.JsCallback;
import com.EVVEZO.laikeNewLife.tools.SmartSearchTools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Base of the app's own screens. onCreate shows getLayout(), then runs initView() and initData().
 * Before that it makes the request helper (mHttpRequest) and the loading dialog (loading) the
 * screen and its controls share. A screen with @Subscribe methods is registered on EventBus for
 * its lifetime. Requests tagged with the screen are cancelled when it is destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected HttpRequest mHttpRequest;
    protected DialogUtils loading;

    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHttpRequest = new HttpRequest(this);
        loading = new DialogUtils(this);
        if (hasSubscriber() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(getLayout());
        initView();
        initData();
    }

    /** Back from the background: a product title copied meanwhile is offered as a search. */
    @Override
    protected void onRestart() {
        super.onRestart();
        SmartSearchTools.INSTANCE.startHandle(this);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mHttpRequest.cancelHttp(this);
        loadingDismiss();
        super.onDestroy();
    }

    public void loadingShow() {
        if (!isFinishing() && !loading.isShowing()) {
            loading.show();
        }
    }

    public void loadingDismiss() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Sets the web view up for the app's H5 pages and loads url: JavaScript and DOM storage on,
     * pages laid out to the view's width, page events to client. The page reaches the app through
     * the object "android": android.jsCallback(type, str) calls jsCallback.jsCallback on the
     * WebView's JavaScript thread.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    protected void initWebView(WebView webView, String url, WebViewClient client, JsCallback jsCallback) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setWebViewClient(client);
        webView.setWebChromeClient(new WebChromeClient());
        if (jsCallback != null) {
            webView.addJavascriptInterface(new JsBridge(jsCallback), "android");
        }
        webView.loadUrl(url);
    }

    /** What a page sees as window.android. */
    private static final class JsBridge {
        private final JsCallback mCallback;

        JsBridge(JsCallback callback) {
            mCallback = callback;
        }

        @JavascriptInterface
        public void jsCallback(int type_id, String str) {
            mCallback.jsCallback(type_id, str);
        }
    }

    /** EventBus refuses to register an object that has no @Subscribe method. */
    private boolean hasSubscriber() {
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }
}
