/*
 * Sign-in entry screen: once its data step runs, it opens LoginAct and closes itself. Its click
 * handlers offer WeChat authorization, password login, phone login and registration. The
 * isBackMain extra is read at start and again on each new intent, and decides whether leaving this
 * screen first restarts MainActivity as a fresh task.
 */
package com.EVVEZO.laikeNewLife.activity.account

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.MainActivity
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.base.MyApplication
import com.EVVEZO.laikeNewLife.control.AccountControl
import com.EVVEZO.laikeNewLife.login.LoginAct
import com.tencent.mm.opensdk.modelmsg.SendAuth
import kotlinx.android.synthetic.main.activity_login_layout.*

class LoginActivity : BaseActivity() {
    /** 0 默认 1 退出到主桢页 */
    private var isBackMain = 0

    private lateinit var accountControl: AccountControl

    override fun initView() {
        // A missing extra defaults to 0, which means back only finishes this screen.
        isBackMain = intent.getIntExtra("isBackMain", 0)
        tv_header_00_title.text = "登录"
    }

    override fun initData() {
        accountControl = AccountControl(this, mHttpRequest)
        // Hands off straight to LoginAct, and finish() then removes this screen from the back
        // stack, so returning from LoginAct does not land here.
        startActivity(LoginAct::class.java)
        finish()
    }

    /** 微信登录 */
    fun goWxLogin(v: View) {
        // Without the WeChat app, no auth request is sent and only a toast is shown.
        if(!MyApplication.wx_api.isWXAppInstalled) {
            Toast.makeText(this, "请安装微信后再进行授权登录", Toast.LENGTH_SHORT).show()
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_test"
        MyApplication.wx_api?.sendReq(req)
    }

    override fun onNewIntent(intent: Intent?) {
        if (intent != null) {
            // Refreshes the flag when an existing instance receives a new intent, so back
            // behaviour follows the latest caller.
            isBackMain = intent.getIntExtra("isBackMain", 0)
        }
        super.onNewIntent(intent)
    }

    override fun getLayout(): Int {
        return R.layout.activity_login_layout
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed here so it goes through dealWithBack instead of the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dealWithBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun dealWithBack() {
        // 退出到主桢界面
        if (isBackMain != 0) {
            // CLEAR_TASK with NEW_TASK drops every activity in the task and starts MainActivity as
            // its only one; for example, isBackMain=1 leads here while 0 just finishes.
            this.startActivity(
                Intent(this, MainActivity::class.java).setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                )
            )
        }
        finish()
    }

    fun goAccountPwdLogin(v: View) {
        // 账号密码登录
        startActivity(LoginAct::class.java)
    }

    /** 手机登录注册 */
    fun goPhoneLogin(v: View) {
        startActivity(LoginPhoneActivity::class.java)
    }

    fun goRegistered(v: View) {
        // 新用户注册
        startActivity(RegisteredActivity::class.java)
    }

    fun goBack(v: View?) {
        dealWithBack()
    }

}
