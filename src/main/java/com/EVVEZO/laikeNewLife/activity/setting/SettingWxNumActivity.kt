/*
 * Sets the user's WeChat id with the same flow as the nickname screen: the shared edit layout,
 * trimmed non-empty input, a post of one key to the set-user-info API and a close on success.
 * Unlike the nickname screen, the box starts empty, since nothing is read from the cached user.
 */
package com.EVVEZO.laikeNewLife.activity.setting

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import kotlinx.android.synthetic.main.activity_edit_layout.*

/**
 * 微信号: posts the WeChat id (as "wechat") to the user settings and closes; the settings screen reloads
 * the user on its return.
 */
class SettingWxNumActivity : BaseActivity() {
    private val param = HashMap<String, String>()

    override fun getLayout(): Int {
        return R.layout.activity_edit_layout
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_header_00_title).text = "设置微信号"
        et_edit.hint = "请输入微信号"
        tv_edit_submit.setOnClickListener {
            val wx = et_edit.text.toString().trim()
            // Whitespace-only input is refused without a request.
            if (TextUtils.isEmpty(wx)) {
                CommonUtil.showToast(this, "请输入微信号")
            } else {
                rqSetWx(wx)
            }
        }
    }

    override fun initData() {
    }

    private fun rqSetWx(wx: String) {
        // Only "wechat" is sent, so no other profile field is part of this request.
        param.clear()
        param["wechat"] = wx
        loadingShow()
        mHttpRequest.toPostRequest(API.ACCOUNT_SETUSERINFO, this, param, BaseBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                loadingDismiss()
                CommonUtil.showToast(this@SettingWxNumActivity, "修改成功")
                finish()
            }

            override fun onFailed(bean: BaseBean<*>?) {
                loadingDismiss()
                // On failure the screen stays open with the typed id kept.
                CommonUtil.showToast(this@SettingWxNumActivity, bean?.msg)
            }
        }, true, this)
    }

    fun goBack(v: View) {
        finish()
    }
}
