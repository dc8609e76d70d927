package com.EVVEZO.laikeNewLife.listener;

/**
 * Calls from a web page into the app, as installed by BaseActivity.initWebView: the page passes a
 * type id saying what to do and a string argument for it. Called on the WebView's JavaScript
 * thread, not the main thread.
 */
public interface JsCallback {
    void jsCallback(int type_id, String str);
}
