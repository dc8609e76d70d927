/*
 * Hosts a web page in an X5 WebView whose URL, optional login token and optional header title come
 * from intent extras. initData builds the X5WebviewControl once and then configures the page from
 * the intent, and onNewIntent repeats that configuration for a new intent. Back, from the key or
 * the header image, steps back through the page history and closes the activity only when there is
 * no history left. onDestroy detaches the WebView and destroys it.
 */
package com.EVVEZO.laikeNewLife.activity

import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.account.LoginActivity
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.base.MyApplication
import com.EVVEZO.laikeNewLife.control.X5WebviewControl
import kotlinx.android.synthetic.main.activity_publicx5webview_layout.*

class PublicX5WebViewActivity : BaseActivity() {

    private val TAG = "PublicX5WebViewActivity"
    private lateinit var x5webControl: X5WebviewControl
    private var webUrl = ""
    private var webTitle: String? = ""
    private var token = ""
    private var extension: String? = ""
    override fun getLayout(): Int {
        return R.layout.activity_publicx5webview_layout
    }

    override fun initView() {
        public_backImg.setOnClickListener { goBackPage() }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Has to run before initData, because initToken and initHeader read getIntent() rather
        // than the parameter.
        setIntent(intent)
        initData(intent!!)
    }

    override fun initData() {
        // Created before initData(getIntent()) because initToken hands the final URL to this
        // control.
        x5webControl = X5WebviewControl(this, x5webView_public, loading)
        initData(getIntent())
    }

    private fun initData(intent: Intent) {
        if (intent != null) {
            initToken()
            initHeader()
        }
    }

    private fun initToken() {
        webUrl = getIntent().getStringExtra("webUrl")
        if (!TextUtils.isEmpty(getIntent().getStringExtra("isToken"))) {
            // Without a logged-in token the page is never loaded: the user is sent to
            // LoginActivity and this activity closes.
            if (MyApplication.mUser .token == null) {
                this@PublicX5WebViewActivity.startActivity(Intent(this@PublicX5WebViewActivity, LoginActivity::class.java))
                this.finish()
                return
            }
            token = MyApplication.mUser .token
            extension = getIntent().getStringExtra("extension")
            extension = if (TextUtils.isEmpty(extension)) "" else extension
            // With token abc and extension &id=5, /shop becomes /shop?token=abc&id=5, and
            // /shop?a=1 becomes /shop?a=1&token=abc&id=5.
            webUrl += if (!webUrl .contains("?")) "?token=" + token + extension else "&token=" + token + extension
        }
        x5webControl.setWebViewListener(webUrl )
    }


    private fun initHeader() {
        // Any non-empty isHeader extra shows the header with the webTitle extra as its text;
        // otherwise the header is hidden.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("isHeader"))) {
            in_publicx5_header.visibility = View.VISIBLE
            webTitle = getIntent().getStringExtra("webTitle")
            public_tv_title.text = webTitle
        } else {
            in_publicx5_header.visibility = View.GONE
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackPage()
            // Returning true consumes Back, so the activity does not close while there is page
            // history.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun goBackPage() {
        if (x5webView_public.canGoBack()) {
            x5webView_public.goBack()
            // 返回到高德地图页面时再后退一次
            if (x5webView_public.url.startsWith("http://m.amap.com") || x5webView_public.url.startsWith("http://ditu.amap.com/")
                    || x5webView_public.url.startsWith("https://m.amap.com") || x5webView_public.url.startsWith("https://ditu.amap.com/")) {
                x5webView_public.goBack()
            }
        } else {
            this.finish()
        }
    }

    override fun onDestroy() {
        if (x5webView_public != null) {
            // Removes the WebView from its parent before calling destroy, so it leaves the view
            // tree first.
            if (x5webView_public.parent != null) {
                (x5webView_public.getParent() as ViewGroup).removeView(x5webView_public)
                x5webView_public.destroy()
                (window.decorView as ViewGroup).removeAllViews()
            }
        }
        super.onDestroy()
    }
}
