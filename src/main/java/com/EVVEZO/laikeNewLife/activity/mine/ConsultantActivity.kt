/*
 * Loads the consultant's WeChat id and QR image once in initData. The id is kept in wx and shown
 * in a text view, and the image is loaded with a fallback drawable. Tapping copy puts the held id
 * on the clipboard.
 */
package com.EVVEZO.laikeNewLife.activity.mine

import android.view.View
import android.widget.TextView
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.mine.TopWxBean
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.GlideLoadUtils
import kotlinx.android.synthetic.main.activity_consultant_layout.*
import xdqc.com.like.utils.ClipboardUtils

/**
 * 咨询顾问: the user's consultant's WeChat id (copied on tap) and WeChat QR code.
 */
class ConsultantActivity : BaseActivity() {
    private val param = HashMap<String, String>()
    /**
     * Empty until a successful response sets it. The copy handler does nothing while it is empty,
     * so a tap before loading or after a failure copies nothing.
     */
    private var wx = ""

    override fun getLayout(): Int {
        return R.layout.activity_consultant_layout
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_header_00_title).text = "咨询顾问"
        tv_consultant_copy.setOnClickListener {
            if (wx.isNotEmpty()) {
                ClipboardUtils.copyText(this, wx)
                CommonUtil.showToast(this, "微信号已复制")
            }
        }
    }

    override fun initData() {
        // No parameters are sent; the map is cleared only so that an empty one is passed.
        param.clear()
        mHttpRequest.toGetRequest_T(API.ACTIVE_GETTOPWX, this, param, TopWxBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                if (bean.data != null) {
                    val data = bean.data as TopWxBean
                    // A null id becomes empty, which also keeps the copy button inactive.
                    wx = data.wx ?: ""
                    tv_consultant_wx.text = "微信号：$wx"
                    GlideLoadUtils.getInstance().glideLoad(this@ConsultantActivity, data.wx_qr, img_consultant_qr, R.mipmap.loadfail)
                }
            }

            override fun onFailed(bean: BaseBean<*>?) {
                CommonUtil.showToast(this@ConsultantActivity, bean?.msg)
            }
        }, true, this)
    }

    fun goBack(v: View) {
        finish()
    }
}
