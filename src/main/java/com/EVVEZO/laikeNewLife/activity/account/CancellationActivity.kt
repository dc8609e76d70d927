/*
 * Explains what cancelling the account loses, and the button posts the logoff request with no
 * parameters. On success this screen is replaced by Cancellation2Activity; on failure it stays
 * open with the server message.
 */
package com.EVVEZO.laikeNewLife.activity.account

import android.view.View
import android.widget.TextView
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import kotlinx.android.synthetic.main.activity_text_layout.*

/**
 * 账号注销: what cancelling the account means, and the request to cancel it; once sent, the
 * applied-for screen (Cancellation2Activity) follows.
 */
class CancellationActivity : BaseActivity() {
    // Cleared and sent empty, so the logoff request carries no fields.
    private val param = HashMap<String, String>()

    override fun getLayout(): Int {
        return R.layout.activity_text_layout
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_header_00_title).text = "账号注销"
        tv_text_content.text = "注销账号后，账号的收益、粉丝与订单记录将被清空且无法恢复，请谨慎操作。"
        tv_text_button.text = "申请注销"
        tv_text_button.visibility = View.VISIBLE
        tv_text_button.setOnClickListener { rqLogOff() }
    }

    override fun initData() {
    }

    private fun rqLogOff() {
        param.clear()
        loadingShow()
        // loadingShow before the call and loadingDismiss in both callbacks keep the loading dialog
        // in step with the request.
        mHttpRequest.toPostRequest(API.ACCOUNT_LOGOFF, this, param, BaseBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                loadingDismiss()
                startActivity(Cancellation2Activity::class.java)
                // Finishing after the next screen starts means going back does not return to this
                // apply screen.
                finish()
            }

            override fun onFailed(bean: BaseBean<*>?) {
                loadingDismiss()
                CommonUtil.showToast(this@CancellationActivity, bean?.msg)
            }
        }, true, this)
    }

    fun goBack(v: View) {
        finish()
    }
}
