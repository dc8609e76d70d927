/*
 * Edits the user's nickname. The box is prefilled from the cached user in MyApplication; submit
 * trims the input and refuses it when empty, and rqSetNickName posts the single "nickname" key to
 * the set-user-info API. The loading view spans the request. Success toasts and finishes; failure
 * toasts the server's message and keeps the screen open for another try.
 */
package com.EVVEZO.laikeNewLife.activity.setting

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
 * 修改昵称: posts the new nickname to the user settings and closes; the settings screen reloads
 * the user on its return.
 */
class SettingNickNameActivity : BaseActivity() {
    private val param = HashMap<String, String>()

    override fun getLayout(): Int {
        return R.layout.activity_edit_layout
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_header_00_title).text = "修改昵称"
        et_edit.hint = "请输入昵称"
        // A null userinfo or nickname leaves the box empty.
        et_edit.setText(MyApplication.mUser.userinfo?.nickname)
        tv_edit_submit.setOnClickListener {
            val nickname = et_edit.text.toString().trim()
            // Whitespace-only input trims to empty and is refused here, so no request is sent.
            if (TextUtils.isEmpty(nickname)) {
                CommonUtil.showToast(this, "请输入昵称")
            } else {
                rqSetNickName(nickname)
            }
        }
    }

    override fun initData() {
    }

    private fun rqSetNickName(nickname: String) {
        // Only "nickname" is posted; clearing keeps any earlier key out.
        param.clear()
        param["nickname"] = nickname
        loadingShow()
        mHttpRequest.toPostRequest(API.ACCOUNT_SETUSERINFO, this, param, BaseBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                loadingDismiss()
                CommonUtil.showToast(this@SettingNickNameActivity, "修改成功")
                finish()
            }

            override fun onFailed(bean: BaseBean<*>?) {
                loadingDismiss()
                // The screen stays open, so the user can edit and submit again.
                CommonUtil.showToast(this@SettingNickNameActivity, bean?.msg)
            }
        }, true, this)
    }

    fun goBack(v: View) {
        finish()
    }
}
