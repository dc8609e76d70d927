/*
 * Runs the sign-up screen: it reads the phone, SMS code, password and optional invite code from
 * the layout's fields, checks them locally and posts them through the base class's mHttpRequest.
 * The agreement link opens PublicWebViewActivity1 on the registration page, and the invite-code
 * button pastes clipboard text into its field. getVerifyCode must pass its phone checks before
 * sendSMS asks for a "register" code. On success, sendSMS starts a 60-second countdown on the code
 * button. goRegister checks its inputs in a fixed order, stops at the first failure with a warning
 * toast, sends a SHA-256 hash in place of the password, and closes the screen once the server
 * accepts.
 */
package com.EVVEZO.laikeNewLife.activity.account

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.PublicWebViewActivity1
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.base.MyApplication
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.dialog.MyToast
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.httpRequest.LocalAPI
import com.EVVEZO.laikeNewLife.tools.PwdCheckUtil
import com.EVVEZO.laikeNewLife.tools.SHA256Util
import com.EVVEZO.laikeNewLife.tools.TimeCountUtlils

import java.util.HashMap

import xdqc.com.like.utils.ClipboardUtils

class RegisteredActivity : BaseActivity() {
    /**
     * Used only by the failure log in sendSMS.
     */
    private val TAG: String? = "RegisteredActivity"

    override fun initView() {
        val tv_registered_privace = findViewById<TextView>(R.id.tv_registered_privace)
        findViewById<TextView>(R.id.tv_header_00_title).text = "注册"

        tv_registered_privace.setOnClickListener {
            startActivity(
                Intent().setClass(this@RegisteredActivity, PublicWebViewActivity1::class.java)
                    .putExtra("webUrl", LocalAPI.H5_REGISTRATION)
                    .putExtra("isHeader", "1")
                    .putExtra("webTitle", "服务协议")
            )
        }

    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_getInviteCode).setOnClickListener {
            getInviteCode()
        }
        findViewById<TextView>(R.id.tv_goRegister).setOnClickListener {
            goRegister()
        }

    }

    override fun getLayout(): Int {
        return R.layout.activity_login_registered_layout
    }

    /**
     * 返回
     */
    fun goBack(v: View) {
        finish()
    }

    /**
     * 获取验证码
     */
    fun getVerifyCode(v: View) {
        // The field is looked up again on each call, so the current input is checked. Blank input
        // such as "   " trims to empty and gets this message rather than the length message below.
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_phoneNum).text.toString().trim())) {
            MyToast.showWarningToast(MyApplication.getInstance(), "请输入手机号")
            return
        }
        // The trimmed text must be 11 characters, as in goRegister.
        if (findViewById<EditText>(R.id.et_phoneNum).text.trim().length != 11) {
            MyToast.showWarningToast(MyApplication.getInstance(), "请正确输入手机号")
            return
        }
        sendSMS("register")
    }

    /**
     * 获取短信验证码的网络请求
     */
    private fun sendSMS(type: String) {
        val map = HashMap<String, String>()
        // The trimmed value is sent, so spaces around the eleven characters accepted above never
        // reach the server.
        map.put("mobile", findViewById<EditText>(R.id.et_phoneNum).text.toString().trim())
        map.put("type", type)

        mHttpRequest?.toPostRequest(API.getVerficationCode, this, map, BaseBean::class.java,
            object : HttpCallBack {
                override fun onSuccess(bean: BaseBean<*>) {
                    MyToast.showSuccessToast(this@RegisteredActivity, "发送成功")
                    // Counts down for 60000 ms in 1000 ms steps on txt_getVerficationCode. Each
                    // successful send builds and starts a new countdown.
                    val countDown =
                        TimeCountUtlils(60 * 1000L, 1000L, findViewById<TextView>(R.id.txt_getVerficationCode))
                    countDown.start()
                }

                override fun onFailed(bean: BaseBean<*>?) {
                    // The bean may be null here, so it is read with ?. and a toast appears only
                    // when the server sent a message.
                    Log.d(TAG, "onFailed返回：" + bean?.code + " >>msg:" + bean?.msg)
                    if (!TextUtils.isEmpty(bean?.msg)) {
                        MyToast.showWarningToast(this@RegisteredActivity, bean?.msg)
                    }
                }
            }, false, this
        )

    }

    /**
     * 获取邀请码
     */
    private fun getInviteCode() {
        // Only non-empty clipboard text replaces the field, so an empty clipboard leaves any typed
        // invite code in place.
        val inviteCode = ClipboardUtils.getText(this)
        if (!TextUtils.isEmpty(inviteCode)) findViewById<EditText>(R.id.et_inviteCode).setText(
            inviteCode
        )
    }


    /**
     * 确认注册
     */
    private fun goRegister() {
        val checkBox_register = findViewById<CheckBox>(R.id.register_checkbox)
        // The agreement box is checked first, so no field is validated until it is ticked.
        if (!checkBox_register.isChecked) {
            MyToast.showWarningToast(this, "请同意新生活用户协议和隐私政策")
            return
        }
        val phoneNum = findViewById<EditText>(R.id.et_phoneNum).text.toString() //手机号
        // The same rule as in getVerifyCode: the trimmed text must be exactly 11 characters long.
        if (TextUtils.isEmpty(phoneNum.trim()) || (phoneNum.trim().length != 11)) {
            MyToast.showWarningToast(MyApplication.getInstance(), "请输入有效手机号")
            return
        }
        val smsCode = findViewById<EditText>(R.id.et_sms_code).text.toString() //验证码
        if (TextUtils.isEmpty(smsCode.trim())) {
            MyToast.showWarningToast(MyApplication.getInstance(), "请输入短信验证码")
            return
        }
        val password = findViewById<EditText>(R.id.et_password).text.toString() //密码
        // The password is not trimmed, so spaces are kept in it for the checks below and for the
        // hash.
        if (TextUtils.isEmpty(password)) {
            MyToast.showWarningToast(MyApplication.getInstance(), "请设置密码")
            return
        }
        // The character check runs before the length check, so a short password with other
        // characters gets this message first.
        if (!PwdCheckUtil.isLetterDigit(password)) {
            MyToast.showWarningToast(MyApplication.getInstance(), "密码必须为数字和字母")
            return
        }
        // Both limits are inclusive: 7 characters are rejected, 8 and 16 are accepted, and 17 is
        // rejected.
        if (password.length < 8 || password.length > 16) {
            MyToast.showWarningToast(MyApplication.getInstance(), "密码长度为8-16个字符")
            return
        }
        val inviteCode = findViewById<EditText>(R.id.et_inviteCode).text.toString().trim() //邀请码
        val map = HashMap<String, String>()
        map.put("mobile", phoneNum.trim()) //手机号
        map.put("code_sms", smsCode.trim()) //短信验证码
        // Example: phone 13800000000 with password abc12345 gives "lk13800000000abc12345", which
        // is then hashed. Any other login path must build the same string for the hashes to match.
        var passwordHash =
            "lk" + phoneNum.trim() + password //明文加密规则=lk+用户登陆名+用户登陆密码
        passwordHash = SHA256Util.getSHA256String(passwordHash)
        map.put("password", passwordHash)
        map.put("register_source", "2")
        // When the field is blank, code_invite is left out of the request entirely rather than
        // sent empty.
        if (!TextUtils.isEmpty(inviteCode)) map.put("code_invite", inviteCode)

        mHttpRequest.toPostRequest(API.ACCOUNT_REGISTER, this, map, BaseBean::class.java,
            object : HttpCallBack {
                override fun onSuccess(bean: BaseBean<*>?) {
                    MyToast.showSuccessToast(this@RegisteredActivity, "注册成功")
                    // The screen closes only on success; on failure it stays open with the input
                    // kept.
                    finish()
                }

                override fun onFailed(bean: BaseBean<*>) {
                    if (!TextUtils.isEmpty(bean.msg)) {
                        MyToast.showWarningToast(this@RegisteredActivity, bean.msg)
                    }
                }
            }, false, this
        )
    }

}
