/*
 * Lets the user change what is bound to the account: it shows the masked phone number, opens phone
 * rebinding, runs Taobao authorization, and opens one of two cancellation screens. A tap on the
 * Taobao entry shows the authorization popup straight away when the cached user info marks Taobao
 * as bound. Otherwise it first fetches fresh user info, then shows either that popup or a failure
 * popup. A successful bind request sets isTbAuto, and the next onStart clears the flag and calls
 * isOath, which opens AuthorizationResultActivity with the outcome. Every request reuses the one
 * param map and clears it first.
 */
package com.EVVEZO.laikeNewLife.activity.mine

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.account.Cancellation2Activity
import com.EVVEZO.laikeNewLife.activity.account.CancellationActivity
import com.EVVEZO.laikeNewLife.activity.account.LoginActivity
import com.EVVEZO.laikeNewLife.activity.setting.BindMobilePhoneActivity
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.base.MyApplication
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.account.CurrentUserInfoBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsBuyUrlBean
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.tools.AlibcUtil
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.UserManageUtil
import com.example.zhouwei.library.CustomPopWindow
import kotlinx.android.synthetic.main.activity_exchangebind_layout.*

import java.util.HashMap

class ExchangeBindActivity : BaseActivity() {
    /**
     * Shared by every request in this screen. Each method clears it before filling it, so keys
     * such as access_token or change_mobile never carry into a later request.
     */
    private val param = HashMap<String,String>()

    override fun initData() {
        // An empty phone sends the user to login and returns before masking, because the substring
        // calls below need a number.
        if (TextUtils.isEmpty(MyApplication.mUser.phone)) {
            startActivity(LoginActivity::class.java)
            return
        }
        // Keeps characters 0–2 and 7–10 and masks the rest, so 13812345678 becomes 138****5678; it
        // assumes an 11-character number.
        tv_exchangeBind_phoneNumber.text = getString(R.string.str_ndqbddsjh,"${MyApplication.mUser.phone.substring(0,3)}****${MyApplication.mUser.phone.substring(7,11)}")
    }

    override fun initView() {
        tv_header_02_title.text = getString(R.string.strChangeBinding)
        tv_header_02_right.text = getString(R.string.strAccountCancellation)

        tv_exchangeBind_phone.setOnClickListener {
            startActivity(BindMobilePhoneActivity::class.java)
        }
        tv_exchangeBind_tb.setOnClickListener {
            // A nonzero flag in the cached user info opens the popup at once. Zero asks the server
            // again, and the fresh flag decides which popup appears.
            if (MyApplication.mUser.userinfo.is_tb_bind != 0) {
                createPop()
            } else {
                getUserInfo()
            }
        }
        tv_header_02_right.setOnClickListener {
            // 检查账号是否为注销账号
            startActivity(if (MyApplication.mUser.userinfo.is_logOff == 0) CancellationActivity::class.java else Cancellation2Activity::class.java)
        }
    }
    
    private fun getUserInfo(){
        param.clear()
        // When data is null nothing happens. Otherwise the fetched info replaces
        // MyApplication.mUser.userinfo and is saved through UserManageUtil, so later taps can
        // decide from the cached flag alone.
        mHttpRequest.toGetRequest_T(API.ACCOUNT_GET_USERINFO, this, param, CurrentUserInfoBean::class.java,object :HttpCallBack{
            override fun onSuccess(bean: BaseBean<*>) {
                if (bean.data != null) {
                    val info = bean.data as CurrentUserInfoBean
                    if (info.is_tb_bind != 0) {
                        createPop()
                    } else {
                        createFailsPop()
                    }
                    MyApplication.mUser.userinfo = info
                    UserManageUtil.updateUserInfo(this@ExchangeBindActivity)
                }
            }

            override fun onFailed(bean: BaseBean<*>?) {
                loading.dismiss()
                CommonUtil.showToast(this@ExchangeBindActivity,bean?.msg)
            }
        },true,this)
    }
    
    /**
     * Marks that an authorization flow has left this screen. onStart reads it to run the isOath
     * check once the user comes back.
     */
    private var isTbAuto = false

    private fun createPop(){
        val contentView: View = LayoutInflater.from(this).inflate(R.layout.pop_authorization_tb_layout, null)
        val pop: CustomPopWindow = CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setBgDarkAlpha(0.7f)
                .enableBackgroundDark(true).create()
                .showAtLocation(contentView, Gravity.CENTER, 0, 0)
        contentView.findViewById<TextView>(R.id.tv_toTB).setOnClickListener {
            // The native authorization callback passes the token as it, and that token is sent to
            // the bind endpoint as access_token.
            AlibcUtil.getTaobaoAuthByNative(this) {
               param.clear()
                param["access_token"] = it
                mHttpRequest.toGetRequest_T(API.ACCOUNT_TAOBAOBINDOAUTH,this,param,BaseBean::class.java,object :HttpCallBack{
                    override fun onSuccess(bean: BaseBean<*>) {
                        Log.e("AlibcUtil","AlibcUtil.getTaobaoAuthByNative onSuccess ${bean.msg}")
                        // The flag is set and the message shown only when the response carries
                        // data; an empty success changes nothing.
                        if (bean.data != null) {
                            isTbAuto = true
                            CommonUtil.showToast(this@ExchangeBindActivity,bean.msg)
                        }
                    }

                    override fun onFailed(bean: BaseBean<*>?) {
                        Log.e("AlibcUtil","AlibcUtil.getTaobaoAuthByNative onFailed ${bean?.msg}")
                        CommonUtil.showToast(this@ExchangeBindActivity,bean?.msg)
                    }
                },true,this)
            }
            // The popup closes right after native authorization starts, without waiting for the
            // token callback.
            pop.dissmiss()
        }
    }

    private fun getTBOauthUrl(){
        param.clear()
        param["change_mobile"] = "1"
        mHttpRequest.toGetRequest_T(API.ACCOUNT_GETTAOBAOOAUTHURL,this,param,GoodsBuyUrlBean::class.java,object :HttpCallBack{
            override fun onSuccess(bean: BaseBean<*>) {
                if (bean.data != null) {
                    val info = bean.data as GoodsBuyUrlBean
                    // Sets the flag before leaving for the trade page, so the return trip through
                    // onStart runs the isOath check.
                    isTbAuto = true
                    AlibcUtil.toTradePage(this@ExchangeBindActivity,info.url)
                }
            }

            override fun onFailed(bean: BaseBean<*>?) {
                CommonUtil.showToast(this@ExchangeBindActivity,bean?.msg)
            }
        },true,this)
    }

    override fun onStart() {
        super.onStart()
        // The flag is cleared before the check, so one authorization flow leads to at most one
        // isOath request.
        if (isTbAuto) {
            isTbAuto = false
            isOath()
        }
    }

    private fun isOath(){
        param.clear()
        mHttpRequest.toGetRequest_T(API.TAOTAO_ISOATH, this, param,BaseBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                // Any successful response opens the result screen with isSuccessful set to true.
                startActivity(Intent(this@ExchangeBindActivity, AuthorizationResultActivity::class.java).putExtra("isSuccessful",true))
            }

            override fun onFailed(bean: BaseBean<*>?) {
                // Only a failure with code 1 opens the result screen with false; other failures,
                // or a null bean, show nothing.
                if (bean != null && bean.code == 1) {
                    startActivity(Intent(this@ExchangeBindActivity, AuthorizationResultActivity::class.java).putExtra("isSuccessful",false))
                }
            }
        }, true, this)
    }

    private fun createFailsPop(){
        // Shown when fresh user info still reports Taobao as unbound. Its single confirm button
        // only closes the popup.
        val contentView: View = LayoutInflater.from(this).inflate(R.layout.pop_authorization_tb0_layout, null)
        val pop: CustomPopWindow = CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setBgDarkAlpha(0.7f)
                .enableBackgroundDark(true).create()
                .showAtLocation(contentView, Gravity.CENTER, 0, 0)
        contentView.findViewById<TextView>(R.id.tv_aothorization_confirm).setOnClickListener {
            pop.dissmiss()
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_exchangebind_layout
    }

    fun goBack(v: View?) {
        finish()
    }

}
