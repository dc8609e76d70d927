/*
 * Shows a fixed message that the cancellation request is being handled, with one button that only
 * closes the screen; no request is sent.
 */
package com.EVVEZO.laikeNewLife.activity.account

import android.view.View
import android.widget.TextView
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.base.BaseActivity
import kotlinx.android.synthetic.main.activity_text_layout.*

/**
 * 账号注销, for an account whose cancellation was already applied for: says so.
 */
class Cancellation2Activity : BaseActivity() {

    override fun getLayout(): Int {
        return R.layout.activity_text_layout
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_header_00_title).text = "账号注销"
        tv_text_content.text = "您的账号注销申请已提交，正在处理中。"
        tv_text_button.text = "我知道了"
        tv_text_button.visibility = View.VISIBLE
        // The button does the same as goBack: it finishes, and nothing is returned to the caller.
        tv_text_button.setOnClickListener { finish() }
    }

    override fun initData() {
    }

    fun goBack(v: View) {
        finish()
    }
}
