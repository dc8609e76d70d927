/*
 * Shows the current inviter code from the cached user in the hint and takes a new code, rejecting
 * an empty one with a toast. The code is posted as the user setting "parent_code". Success closes
 * the screen with a toast; failure shows the server message.
 */
package com.EVVEZO.laikeNewLife.activity.mine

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
import kotlinx.android.synthetic.main.activity_edit_layout.*

/**
 * 更换邀请人: changes the user's inviter to the one whose code is entered (user setting
 * "parent_code"); opened from the settings only while the user may still change it. The settings
 * screen reloads on its return.
 */
class ReplaceInvitationActivity : BaseActivity() {
    private val param = HashMap<String, String>()

    override fun getLayout(): Int {
        return R.layout.activity_edit_layout
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_header_00_title).text = "更换邀请人"
        et_edit.hint = "请输入新邀请人的邀请码"
        // The hint is built once from the cached user; a null user info or a null code shows the
        // label with nothing after it.
        tv_edit_hint.text = "当前邀请人邀请码：" + (MyApplication.mUser.userinfo?.parent_code ?: "")
        tv_edit_submit.setOnClickListener {
            val code = et_edit.text.toString().trim()
            if (TextUtils.isEmpty(code)) {
                CommonUtil.showToast(this, "请输入邀请码")
            } else {
                rqResetParent(code)
            }
        }
    }

    override fun initData() {
    }

    // Sends only "parent_code" to the general user-info endpoint, so no other user setting is in
    // the request. The cached user in MyApplication is not changed here, so its parent_code keeps
    // the old value until something reloads it.
    private fun rqResetParent(code: String) {
        param.clear()
        param["parent_code"] = code
        loadingShow()
        mHttpRequest.toPostRequest(API.ACCOUNT_SETUSERINFO, this, param, BaseBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                loadingDismiss()
                CommonUtil.showToast(this@ReplaceInvitationActivity, "更换成功")
                finish()
            }

            override fun onFailed(bean: BaseBean<*>?) {
                loadingDismiss()
                CommonUtil.showToast(this@ReplaceInvitationActivity, bean?.msg)
            }
        }, true, this)
    }

    fun goBack(v: View) {
        finish()
    }
}
