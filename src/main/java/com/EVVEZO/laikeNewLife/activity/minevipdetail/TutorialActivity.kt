/*
 * Shows the help page in a WebView. initWebView loads it in initData, with a plain WebViewClient
 * and null as its last argument.
 */
package com.EVVEZO.laikeNewLife.activity.minevipdetail

import android.view.View
import android.webkit.WebViewClient
import android.widget.TextView
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.httpRequest.LocalAPI
import kotlinx.android.synthetic.main.activity_web_layout.*

/**
 * 新手教程: the help page (LocalAPI.H5_HELP). Also the target of route /app/TutorialActivity.
 */
class TutorialActivity : BaseActivity() {

    override fun getLayout(): Int {
        return R.layout.activity_web_layout
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_header_00_title).text = "新手教程"
    }

    override fun initData() {
        initWebView(webView_page, LocalAPI.H5_HELP, WebViewClient(), null)
    }

    fun goBack(v: View) {
        // Back steps through the WebView's history first and closes the screen only when there is
        // no earlier page.
        if (webView_page.canGoBack()) webView_page.goBack() else finish()
    }
}
