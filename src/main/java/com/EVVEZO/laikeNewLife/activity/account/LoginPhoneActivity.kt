/*
 * Phone sign-in screen. getVerifyCode checks the number and asks the SMS API for a code, and a
 * 60-second countdown starts on the code button once that request succeeds. goLogin posts the
 * number with the received code to the mobile-login API through AccountControl. accountControl is
 * created in initData, so goLogin relies on that having run first.
 */
package com.EVVEZO.laikeNewLife.activity.account

import android.text.TextUtils
import android.util.Log
import android.view.View
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.base.MyApplication
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.control.AccountControl
import com.EVVEZO.laikeNewLife.dialog.MyToast
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.login.ForgetPasswordActivity
import com.EVVEZO.laikeNewLife.tools.TimeCountUtlils
import kotlinx.android.synthetic.main.activity_login_phone_layout.*

class LoginPhoneActivity : BaseActivity() {

    private val TAG = "LoginPhoneActivity"

    private lateinit var accountControl: AccountControl

    override fun initView() {
        tv_header_00_title.text = "手机登录"
    }

    override fun initData() {
        accountControl = AccountControl(this,mHttpRequest)
    }

    // 获取验证码
    fun getVerifyCode(v: View){
        if(TextUtils.isEmpty(et_phoneNum.text.toString())){
            MyToast.showWarningToast(this@LoginPhoneActivity, "请输入手机号")
            return
        }
        // The raw length must be exactly 11; unlike in goLogin, this text is not trimmed, so a
        // padded number fails here.
        if(et_phoneNum.text.length != 11){
            MyToast.showWarningToast(this@LoginPhoneActivity, "请正确输入手机号")
            return
        }

        sendSMS("2")
    }

    // 发送短信验证码
    private fun sendSMS(type: String){
        val param = HashMap<String, String>()
        param["mobile"] = et_phoneNum.text.toString()
        param["type"] = type

        mHttpRequest?.toPostRequest(
        API.ACCOUNT_SENDSMS,this,param,BaseBean::class.java,
        object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                MyToast.showSuccessToast(this@LoginPhoneActivity, "发送成功")
                // 获取验证码 倒计时
                val countDown = TimeCountUtlils(60*1000, 1000, txt_getVerficationCode)
                countDown.start()
            }

            override fun onFailed(bean: BaseBean<*>?) {
                // Logs code and message; bean may be null here, hence the safe calls.
                Log.d(TAG,"onFailed返回：${bean?.code} >>msg:${bean?.msg}")
                if(!TextUtils.isEmpty(bean?.msg)){
                    MyToast.showWarningToast(this@LoginPhoneActivity,bean?.msg)
                }
            }
        },false,this)
    }

    fun goLogin(v: View?){
        val mobile = et_phoneNum.text.toString().trim()
        if(TextUtils.isEmpty(mobile) || mobile.length != 11){
            MyToast.showWarningToast(MyApplication.getInstance(),"请输入有效手机号")
            return
        }
        val code = et_sms_code.text.toString().trim()
        if(TextUtils.isEmpty(code)){
            MyToast.showWarningToast(MyApplication.getInstance(),"请输入短信验证码")
            return
        }
        val params = HashMap<String,String>()
        params.put("mobile", mobile)
        params.put("code", code)
        val url = API.ACCOUNT_LOGINBYMOBILE
        // Handling of the login response, success or failure, is left to AccountControl.rqLogin.
        accountControl.rqLogin(url,params)
    }

    // 忘记密码
    fun goRetrievePassword(v: View){
        startActivity(ForgetPasswordActivity::class.java)
    }

    // 返回键
    fun goBack(v: View){
        finish()
    }

    override fun getLayout(): Int {
        return R.layout.activity_login_phone_layout
    }

}
