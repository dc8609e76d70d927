/*
 * Changes the account's mobile number in two steps that share one parameter map. The get-code
 * button checks that the number is 11 characters and posts an SMS request; on success it starts a
 * 60-second countdown on that button. The submit button checks the number and code again and posts
 * both to the change-mobile API, closing the screen on success. Failures show the server's message
 * only when it has one.
 */
package com.EVVEZO.laikeNewLife.activity.setting

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.dialog.MyToast
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.tools.TimeCountUtlils
import kotlinx.android.synthetic.main.activity_bind_phone_layout.*

/**
 * 更换手机号: sends an SMS code (type "4") to the new number, then binds the number with the code
 * ("mobile", "code").
 */
class BindMobilePhoneActivity : BaseActivity() {
    // Shared by both requests and cleared at the start of each, so the keys of one call never go
    // with the other.
    private val param = HashMap<String, String>()

    override fun getLayout(): Int {
        return R.layout.activity_bind_phone_layout
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_header_00_title).text = "更换手机号"
        tv_bindPhone_getCode.setOnClickListener {
            // Only the length is checked: any 11 characters left after trimming pass.
            if (et_bindPhone_phone.text.toString().trim().length != 11) {
                MyToast.showWarningToast(this, "请正确输入手机号")
            } else {
                sendSMS()
            }
        }
        tv_bindPhone_submit.setOnClickListener {
            val mobile = et_bindPhone_phone.text.toString().trim()
            val code = et_bindPhone_code.text.toString().trim()
            // The number is read again here rather than kept from the SMS step, so an edit made
            // after sending the code is what gets submitted.
            if (mobile.length != 11) {
                MyToast.showWarningToast(this, "请正确输入手机号")
            } else if (TextUtils.isEmpty(code)) {
                MyToast.showWarningToast(this, "请输入短信验证码")
            } else {
                rqChangeMobile(mobile, code)
            }
        }
    }

    override fun initData() {
    }

    private fun sendSMS() {
        param.clear()
        param["mobile"] = et_bindPhone_phone.text.toString().trim()
        param["type"] = "4"
        mHttpRequest.toPostRequest(API.ACCOUNT_SENDSMS, this, param, BaseBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                MyToast.showSuccessToast(this@BindMobilePhoneActivity, "发送成功")
                // 60 000 ms in all with 1 000 ms ticks, so the countdown runs on the get-code
                // button for 60 seconds; it starts only after the server accepts the send.
                TimeCountUtlils(60 * 1000, 1000, tv_bindPhone_getCode).start()
            }

            override fun onFailed(bean: BaseBean<*>?) {
                // A null or empty message shows no toast.
                if (!TextUtils.isEmpty(bean?.msg)) MyToast.showWarningToast(this@BindMobilePhoneActivity, bean?.msg)
            }
        }, true, this)
    }

    private fun rqChangeMobile(mobile: String, code: String) {
        // Clearing drops the "type" key left by an earlier sendSMS call, so only mobile and code
        // are posted.
        param.clear()
        param["mobile"] = mobile
        param["code"] = code
        // The loading view is dismissed in both callbacks, so every outcome ends it.
        loadingShow()
        mHttpRequest.toPostRequest(API.ACCOUNT_CHANGE_MOBILE, this, param, BaseBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                loadingDismiss()
                MyToast.showSuccessToast(this@BindMobilePhoneActivity, "更换成功")
                finish()
            }

            override fun onFailed(bean: BaseBean<*>?) {
                loadingDismiss()
                if (!TextUtils.isEmpty(bean?.msg)) MyToast.showWarningToast(this@BindMobilePhoneActivity, bean?.msg)
            }
        }, true, this)
    }

    fun goBack(v: View) {
        finish()
    }
}
