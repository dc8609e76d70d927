/*
 * Opens a URL in a WebView screen: start puts the URL in the intent, initView wires a
 * WebViewClient and a WebChromeClient that drive the progress bar and title, and initData loads
 * the URL. The activity's lifecycle calls are passed on to the WebView, and Back walks the
 * WebView's history before closing the screen.
 */
package xdqc.com.like.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import xdqc.com.like.R;
import xdqc.com.like.aop.Log;
import xdqc.com.like.app.AppActivity;

/**
 * A web page inside the app: the page's title in the title bar, a loading bar, and Back going
 * back through the visited pages first.
 */
public final class BrowserActivity extends AppActivity {

    private static final String INTENT_KEY_IN_URL = "url";

    @Log
    public static void start(Context context, String url) {
        // A null or empty URL opens nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(INTENT_KEY_IN_URL, url);
        // A context that is not an Activity has no task of its own, so starting an activity from
        // it needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private ProgressBar mProgressBar;
    private WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.browser_activity;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        mProgressBar = findViewById(R.id.pb_browser_progress);
        mWebView = findViewById(R.id.wv_browser_view);
        // Scripts and DOM storage are on so that pages relying on JavaScript and localStorage
        // work.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String scheme = request.getUrl().getScheme();
                if ("http".equals(scheme) || "https".equals(scheme)) {
                    // Returning false lets the WebView load web links itself, in this screen.
                    return false;
                }
                // Other schemes (tel:, app links) go to the app that handles them, if any.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                } catch (android.content.ActivityNotFoundException ignored) {
                }
                // Returning true keeps the WebView from loading the other scheme, whether or not
                // an app took it.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100.
                mProgressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A null title keeps the one already shown.
                if (title != null) {
                    setTitle(title);
                }
            }
        });
    }

    @Override
    protected void initData() {
        mWebView.loadUrl(getString(INTENT_KEY_IN_URL));
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView resumes after the activity and pauses before it, so its timers and scripts
        // run only while the screen is active.
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        mWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // destroy releases the WebView before the activity goes, and the WebView must not be used
        // afterwards.
        mWebView.destroy();
        super.onDestroy();
    }
}
