package com.EVVEZO.laikeNewLife.control

import android.app.Activity
import android.content.Intent
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.base.MyApplication
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.account.UserInfoBean
import com.EVVEZO.laikeNewLife.dialog.MyToast
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.httpRequest.HttpRequest
import com.EVVEZO.laikeNewLife.tools.UserManageUtil

/**
 * 账户 控制: sends the login the screens build (password login: API.ACCOUNT_AND_PWD_LOGIN with
 * username and the hashed password; SMS login: API.ACCOUNT_LOGINBYMOBILE with mobile and code).
 * The answer's data is the user with its token: it becomes MyApplication.mUser, is stored for the
 * next start, and the login screen closes with RESULT_OK, handing back the phone under "phone".
 */
class AccountControl(private val mActivity: AppCompatActivity, private val mHttpRequest: HttpRequest) {

    /** Answer of both logins: "data" is the signed-in user. */
    class LoginBean : BaseBean<UserInfoBean>()

    fun rqLogin(url: String, params: HashMap<String, String>) {
        mHttpRequest.toPostRequest(url, mActivity, params, LoginBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                val user = bean.data as UserInfoBean?
                // A success without a user or token leaves nobody signed in.
                if (user == null || TextUtils.isEmpty(user.token)) {
                    MyToast.showWarningToast(mActivity, if (TextUtils.isEmpty(bean.msg)) "登录失败" else bean.msg)
                    return
                }
                val phone = params["mobile"] ?: params["username"]
                if (TextUtils.isEmpty(user.phone)) {
                    user.phone = phone
                }
                MyApplication.mUser = user
                UserManageUtil.updateUserInfo(mActivity)
                // Push is registered under the signed-in user.
                MyApplication.reInitPush(mActivity)
                MyToast.showSuccessToast(mActivity, "登录成功")
                mActivity.setResult(Activity.RESULT_OK, Intent().putExtra("phone", phone))
                mActivity.finish()
            }

            override fun onFailed(bean: BaseBean<*>?) {
                if (!TextUtils.isEmpty(bean?.msg)) {
                    MyToast.showWarningToast(mActivity, bean?.msg)
                }
            }
        }, false, mActivity)
    }
}
