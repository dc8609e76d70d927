/*
 * Shows a fixed success or failure message chosen by a boolean extra, with a visible button that
 * closes the screen; nothing is requested from the network.
 */
package com.EVVEZO.laikeNewLife.activity.mine

import android.view.View
import android.widget.TextView
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.base.BaseActivity
import kotlinx.android.synthetic.main.activity_text_layout.*

/**
 * 淘宝授权结果: extra "isSuccessful" (Boolean) says whether the Taobao authorisation went through.
 */
class AuthorizationResultActivity : BaseActivity() {

    override fun getLayout(): Int {
        return R.layout.activity_text_layout
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_header_00_title).text = "授权结果"
        // A missing extra defaults to false, so the failure text is shown.
        tv_text_content.text = if (intent.getBooleanExtra("isSuccessful", false)) "淘宝授权成功" else "淘宝授权失败，请稍后重试"
        tv_text_button.text = "完成"
        tv_text_button.visibility = View.VISIBLE
        tv_text_button.setOnClickListener { finish() }
    }

    override fun initData() {
    }

    fun goBack(v: View) {
        finish()
    }
}
