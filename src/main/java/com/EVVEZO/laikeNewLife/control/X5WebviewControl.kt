package com.EVVEZO.laikeNewLife.control

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.dialog.DialogUtils

/**
 * 网页 控制 of the public web screen: sets its web view up and loads the page. Web links stay in the
 * view; any other link (an app's scheme, tel:, ...) is handed to the app that handles it, and is
 * dropped when none does. The loading dialog shows while a page loads.
 */
class X5WebviewControl(activity: AppCompatActivity, private val webView: WebView, load: DialogUtils) : BaseControl() {

    init {
        mActivity = activity
        loading = load
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setWebViewListener(webUrl: String) {
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return openOutside(request.url)
            }

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return openOutside(Uri.parse(url))
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                loadingShow()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                loadingDismiss()
            }
        }
        webView.loadUrl(webUrl)
    }

    /** False keeps a web link in the view; other links go to their app. */
    private fun openOutside(uri: Uri): Boolean {
        val scheme = uri.scheme
        if (scheme == "http" || scheme == "https") {
            return false
        }
        try {
            mActivity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            // No app for this link: nothing is opened.
        }
        return true
    }
}
