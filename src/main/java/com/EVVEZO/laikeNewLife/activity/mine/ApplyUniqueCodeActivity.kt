/*
 * Lets the user submit a chosen exclusive code. The submit button trims the input, stops with a
 * toast when it is empty, and otherwise posts it. Success shows a toast and closes the screen;
 * failure shows the server message and leaves the input in place for another try.
 */
package com.EVVEZO.laikeNewLife.activity.mine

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
 * 申请口令: asks for the exclusive code ("code") the user chose to invite with. Also the target of
 * route /app/ApplyUniqueCodeActivity.
 */
class ApplyUniqueCodeActivity : BaseActivity() {
    private val param = HashMap<String, String>()

    override fun getLayout(): Int {
        return R.layout.activity_edit_layout
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_header_00_title).text = "申请口令"
        et_edit.hint = "请输入想要的专属口令"
        tv_edit_hint.text = "专属口令可代替邀请码使用，申请成功后不可修改"
        tv_edit_submit.setOnClickListener {
            // Trimming means input made only of spaces counts as empty, so "   " is rejected
            // before any request is made.
            val code = et_edit.text.toString().trim()
            if (TextUtils.isEmpty(code)) {
                CommonUtil.showToast(this, "请输入专属口令")
            } else {
                rqApply(code)
            }
        }
    }

    override fun initData() {
    }

    // Posts the code under the single key "code"; param is cleared first, so it carries nothing
    // else.
    private fun rqApply(code: String) {
        param.clear()
        param["code"] = code
        loadingShow()
        mHttpRequest.toPostRequest(API.APPLY_UNIQUE_CODE, this, param, BaseBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                loadingDismiss()
                CommonUtil.showToast(this@ApplyUniqueCodeActivity, "申请成功")
                // finish runs only in the success callback, so after a failure the user stays on
                // this screen with the typed code.
                finish()
            }

            override fun onFailed(bean: BaseBean<*>?) {
                loadingDismiss()
                CommonUtil.showToast(this@ApplyUniqueCodeActivity, bean?.msg)
            }
        }, true, this)
    }

    fun goBack(v: View) {
        finish()
    }
}
