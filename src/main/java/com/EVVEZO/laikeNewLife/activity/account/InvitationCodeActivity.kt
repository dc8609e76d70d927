/*
 * Reads a code from the edit box, rejects a blank one with a toast, and posts it as parent_code to
 * the user-info endpoint. On success it marks the cached user as bound, calls
 * UserManageUtil.updateUserInfo and closes. On failure it stays open with the server message.
 */
package com.EVVEZO.laikeNewLife.activity.account

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.base.MyApplication
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.UserManageUtil
import kotlinx.android.synthetic.main.activity_edit_layout.*

/**
 * 填写邀请码: binds the user to the inviter whose code is entered (user setting "parent_code"),
 * for a user with no inviter yet; the user is then marked bound.
 */
class InvitationCodeActivity : BaseActivity() {
    // Cleared before each submit, so parent_code is its only key.
    private val param = HashMap<String, String>()

    override fun getLayout(): Int {
        return R.layout.activity_edit_layout
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_header_00_title).text = "填写邀请码"
        et_edit.hint = "请输入邀请码"
        tv_edit_hint.text = "填写邀请人的邀请码，绑定后不可修改"
        tv_edit_submit.setOnClickListener {
            // Trimmed, so a code made only of spaces counts as blank.
            val code = et_edit.text.toString().trim()
            if (TextUtils.isEmpty(code)) {
                CommonUtil.showToast(this, "请输入邀请码")
            } else {
                rqBindParent(code)
            }
        }
    }

    override fun initData() {
    }

    private fun rqBindParent(code: String) {
        param.clear()
        param["parent_code"] = code
        loadingShow()
        mHttpRequest.toPostRequest(API.ACCOUNT_SETUSERINFO, this, param, BaseBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                loadingDismiss()
                // The in-memory user in MyApplication is marked bound before updateUserInfo runs,
                // without a fresh read from the server.
                MyApplication.mUser.setIs_bind_parent(1)
                UserManageUtil.updateUserInfo(this@InvitationCodeActivity)
                CommonUtil.showToast(this@InvitationCodeActivity, "绑定成功")
                finish()
            }

            override fun onFailed(bean: BaseBean<*>?) {
                loadingDismiss()
                CommonUtil.showToast(this@InvitationCodeActivity, bean?.msg)
            }
        }, true, this)
    }

    fun goBack(v: View) {
        finish()
    }
}
