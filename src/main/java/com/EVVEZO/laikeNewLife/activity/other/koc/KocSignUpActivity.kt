/*
 * Collects a name, a phone number and a WeChat id, trims each, checks them in order and posts
 * them. Success closes the screen with a toast; failure shows the server message and keeps the
 * form filled in.
 */
package com.EVVEZO.laikeNewLife.activity.other.koc

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import kotlinx.android.synthetic.main.activity_koc_sign_up_layout.*

/**
 * KOC报名 (opened from a banner): sends name, phone and WeChat id ("name", "mobile", "wx").
 */
class KocSignUpActivity : BaseActivity() {
    private val param = HashMap<String, String>()

    override fun getLayout(): Int {
        return R.layout.activity_koc_sign_up_layout
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_header_00_title).text = "KOC报名"
        tv_koc_submit.setOnClickListener {
            val name = et_koc_name.text.toString().trim()
            val mobile = et_koc_phone.text.toString().trim()
            val wx = et_koc_wx.text.toString().trim()
            // Only the first failing check is reported: an empty name, then the phone length, then
            // an empty WeChat id. The phone check counts characters only, so any 11 characters
            // pass while a 10-digit number is rejected.
            when {
                TextUtils.isEmpty(name) -> CommonUtil.showToast(this, "请输入姓名")
                mobile.length != 11 -> CommonUtil.showToast(this, "请正确输入手机号")
                TextUtils.isEmpty(wx) -> CommonUtil.showToast(this, "请输入微信号")
                else -> rqSignUp(name, mobile, wx)
            }
        }
    }

    override fun initData() {
    }

    // All three fields go in one request. param is cleared first, so a resubmit after a failure
    // sends only the current values.
    private fun rqSignUp(name: String, mobile: String, wx: String) {
        param.clear()
        param["name"] = name
        param["mobile"] = mobile
        param["wx"] = wx
        loadingShow()
        mHttpRequest.toPostRequest(API.KOC_SIGN_UP, this, param, BaseBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                loadingDismiss()
                CommonUtil.showToast(this@KocSignUpActivity, "报名成功")
                finish()
            }

            override fun onFailed(bean: BaseBean<*>?) {
                loadingDismiss()
                CommonUtil.showToast(this@KocSignUpActivity, bean?.msg)
            }
        }, true, this)
    }

    fun goBack(v: View) {
        finish()
    }
}
