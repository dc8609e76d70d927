/*
 * Shows one notice: initData reads the notice id from the launching intent and requests its
 * details. On success it replaces the header title and fills the text view with the content
 * converted from HTML. A failure shows the server message as a toast.
 */
package com.EVVEZO.laikeNewLife.activity.home

import android.view.View
import android.widget.TextView
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.home.NoticeDetailsBean
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import kotlinx.android.synthetic.main.activity_text_layout.*

/**
 * 公告详情: the notice whose id is extra "noticId" (String), title in the header and its text below.
 */
class NoticeDetailsActivity : BaseActivity() {
    // Request parameters, cleared and refilled before each request so that no key from an earlier
    // call is sent.
    private val param = HashMap<String, String>()

    override fun getLayout(): Int {
        return R.layout.activity_text_layout
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_header_00_title).text = "公告详情"
    }

    override fun initData() {
        param.clear()
        // A missing extra becomes an empty id instead of null, so the request is still sent.
        param["id"] = intent.getStringExtra("noticId") ?: ""
        loadingShow()
        mHttpRequest.toGetRequest_T(API.NOTICE_DETAILS, this, param, NoticeDetailsBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                loadingDismiss()
                // With no data, the fixed header title and the empty content stay as they are;
                // null content is passed to htmlToString as an empty string.
                if (bean.data != null) {
                    val data = bean.data as NoticeDetailsBean
                    findViewById<TextView>(R.id.tv_header_00_title).text = data.title
                    tv_text_content.text = CommonUtil.htmlToString(data.content ?: "")
                }
            }

            override fun onFailed(bean: BaseBean<*>?) {
                loadingDismiss()
                CommonUtil.showToast(this@NoticeDetailsActivity, bean?.msg)
            }
        }, false, this)
    }

    fun goBack(v: View) {
        finish()
    }
}
