/*
 * Combined sign-in/sign-up screen whose working path is SMS registration. The phone number is
 * checked and passed to a graphic-captcha dialog. goRegister then validates the whole form, hashes
 * the password and posts everything to the register API. The privacy policy and user agreement
 * links open a shared web view, passing a URL and a title. Login and register tabs are added in
 * initView.
 */
package com.EVVEZO.laikeNewLife.activity.account

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.PublicWebViewActivity1
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.base.MyApplication
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.control.AccountControl
import com.EVVEZO.laikeNewLife.dialog.GetGraphicCodeDialog
import com.EVVEZO.laikeNewLife.dialog.MyToast
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.httpRequest.LocalAPI
import com.EVVEZO.laikeNewLife.tools.PwdCheckUtil
import com.EVVEZO.laikeNewLife.tools.SHA256Util
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_loginorregistered_layout.*
import xdqc.com.like.utils.ClipboardUtils

/**
 * 登录/注册
 */
class LoginOrRegisteredActivity : BaseActivity() {

    private lateinit var accountControl: AccountControl

    private lateinit var tabs: TabLayout
    private val param = HashMap<String, String>()
    private val tabsName = arrayOf("登录", "注册")

    override fun initView() {
        accountControl = AccountControl(this, mHttpRequest)
        tv_header_00_title.setText(resources.getString(R.string.str_logingOrRegistered))

        tabs = findViewById(R.id.tabs_login)
        initTab()

        tv_registered_privacyPolicy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Both policy links reuse PublicWebViewActivity1 and pass the page through the
                // webUrl and webTitle extras.
                startActivity(Intent().setClass(this@LoginOrRegisteredActivity, PublicWebViewActivity1::class.java)
                        .putExtra("webUrl", LocalAPI.H5_PRIVACY)
                        .putExtra("webTitle", "新生活隐私政策")
                )
            }
        })

        tv_registered_userAgreement.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                startActivity(Intent().setClass(this@LoginOrRegisteredActivity, PublicWebViewActivity1::class.java)
                        .putExtra("webUrl", LocalAPI.H5_REGISTRATION)
                        .putExtra("webTitle", "新生活用户协议")
                )
            }
        })
        tv_goRegister.setOnClickListener { goRegister() }
    }

    private fun initTab(){
        // Tabs are added in tabsName order, so positions 0 and 1 match its entries.
        tabs.addTab(tabs.newTab().setText(tabsName[0]))
        tabs.addTab(tabs.newTab().setText(tabsName[1]))

        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                when(tab.position){
                    0 ->{

                    }
                    1 -> {

                    }
                }
            }
            override fun onTabReselected(tab: TabLayout.Tab) {
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        })
    }

    /**
     * 获取验证码
     */
    fun getVerifyCode(v: View){
        // 图形验证码

        if(TextUtils.isEmpty(et_phoneNum.text.toString())){
            MyToast.showWarningToast(MyApplication.getInstance(),"请输入手机号")
            return
        }
        // An empty field is already rejected above, so only non-empty numbers of the wrong length
        // reach this toast; the length is measured on untrimmed text.
        if(et_phoneNum.text.length != 11){
            MyToast.showWarningToast(MyApplication.getInstance(),"请正确输入手机号")
            return
        }

        // The dialog receives the number, the verification-code text view and the "register" tag;
        // this method only validates and shows the dialog and sends no request itself.
        val dialog = GetGraphicCodeDialog(this,et_phoneNum.text.toString(),txt_getVerficationCode,"register")

        dialog.show()
    }

    private fun getInviteCode(){
        val clipDataRaw = ClipboardUtils.getText(this)
        if(!TextUtils.isEmpty(clipDataRaw)){
            et_inviteCode.setText(clipDataRaw)
        }
    }

    /**
     * 短信注册
     */
    private fun goRegister(){
        val isChecked = register_checkbox.isChecked
        // Checks run in a fixed order and stop at the first failure: agreement box, number, SMS
        // code, password content, then password length.
        if(!isChecked){
            MyToast.showWarningToast(this, "请同意新生活用户协议和隐私政策")
            return
        }
        val mobile = et_phoneNum.text.toString().trim()
        // The number is trimmed first, so " 13800000000 " passes as 11 characters.
        if(TextUtils.isEmpty(mobile) || mobile.length != 11){
            MyToast.showWarningToast(MyApplication.getInstance(),"请输入有效手机号")
            return
        }
        val code_sms = et_sms_code.text.toString().trim()
        if(TextUtils.isEmpty(code_sms)){
            MyToast.showWarningToast(MyApplication.getInstance(),"请输入短信验证码")
            return
        }
        val passwordRaw = et_password.text.toString()
        if(TextUtils.isEmpty(passwordRaw)){
            MyToast.showWarningToast(MyApplication.getInstance(),"请设置密码")
            return
        }
        // Content is checked before length, so a short password that breaks the letters-and-digits
        // rule gets this warning first.
        if(!PwdCheckUtil.isLetterDigit(passwordRaw)){
            MyToast.showWarningToast(MyApplication.getInstance(),"密码必须为数字和字母")
            return
        }
        // Bounds are inclusive: 8 and 16 characters pass, while 7 or 17 fail; the password is not
        // trimmed, so every typed character counts.
        if(passwordRaw.length < 8 || passwordRaw.length > 16){
            MyToast.showWarningToast(MyApplication.getInstance(),"密码长度为8-16个字符")
            return
        }
        val code_invite = et_inviteCode.text.toString().trim()

        val params = HashMap<String,String>()
        params["mobile"] = mobile
        params["code_sms"] = code_sms
        // An empty invite code is replaced by a fixed default rather than sent blank.
        params["code_invite"] = if(TextUtils.isEmpty(code_invite)) "cangzhou" else code_invite
        // The hash input is a fixed "lk" prefix, then the mobile, then the raw password; for
        // example, 13800000000 with abc12345 gives lk13800000000abc12345. So the same password
        // hashes differently for different numbers, and only the digest is sent.
        val password = SHA256Util.getSHA256String("lk${mobile}${passwordRaw}")
        params["password"] = password
        params["register_source"] = "2"
        mHttpRequest.toPostRequest(
        API.ACCOUNT_REGISTER,this,params,BaseBean::class.java, object : HttpCallBack{
            override fun onSuccess(bean: BaseBean<*>?) {
                MyToast.showSuccessToast(this@LoginOrRegisteredActivity,"注册成功")
                // On success the toast is shown and the screen closes.
                finish()
            }
            override fun onFailed(bean: BaseBean<*>) {
                // Failures with an empty message stay silent.
                if (!TextUtils.isEmpty(bean.msg)){
                    MyToast.showWarningToast(this@LoginOrRegisteredActivity,bean.msg)
                }
            }
        },false,this)
    }

    override fun initData() {

    }

    // 返回键
    fun goBack(v: View?){
        finish()
    }

    override fun getLayout(): Int {
        return R.layout.activity_loginorregistered_layout
    }
}
