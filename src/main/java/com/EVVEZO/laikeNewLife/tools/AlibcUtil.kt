package com.EVVEZO.laikeNewLife.tools

import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.httpRequest.HttpRequest
import com.alibaba.alibclogin.AlibcLogin
import com.alibaba.alibcprotocol.callback.AlibcLoginCallback
import com.alibaba.alibcprotocol.callback.AlibcTradeCallback
import com.alibaba.alibcprotocol.param.AlibcBizParams
import com.alibaba.alibcprotocol.param.AlibcDegradeType
import com.alibaba.alibcprotocol.param.AlibcShowParams
import com.alibaba.alibcprotocol.param.AlibcTaokeParams
import com.alibaba.alibcprotocol.param.OpenType
import com.alibaba.baichuan.trade.common.utils.AlibcLogger
import com.baichuan.nb_trade.AlibcTrade
import com.baichuan.nb_trade.auth.TopAuth
import com.baichuan.nb_trade.callback.AuthCallback

import java.util.HashMap

/**
 * A singleton, so every caller shares the same pid and taokeAppkey values.
 */
object AlibcUtil {
    private const val adzoneid = "YOUR_ADZONE_ID"

    /**
     * Exposed through getTaokeAppkey and copied into extParams by the two URL-based openers;
     * toShopPage does not send it.
     */
    private var taokeAppkey = "YOUR_TAOKE_APPKEY"

    /**
     * Passed as the first AlibcTaokeParams argument by every page opener.
     */
    private var pid = "YOUR_TAOKE_PID"

    fun getTaokeAppkey(): String {
        return taokeAppkey
    }

    //	通过Url链接进入淘宝详情页
    fun toTradePage(activity: AppCompatActivity, jump_url: String) {
        Log.i("toTradePage", jump_url)

        // The literal text "null" counts as missing, just like an empty string, and the method
        // returns without opening anything or giving any feedback.
        if (TextUtils.isEmpty(jump_url) || jump_url == "null") {
            return
        }

        val showParams = AlibcShowParams()
        //设置新页面的打开方式
        showParams.openType = OpenType.Native
        //设置页面打开客户端 ，“taobao”：淘宝，“tmall”：天猫
        showParams.clientType = "taobao"
        //设置返回地址
        showParams.backUrl = "alisdk://"
        //这里是需要申请pid 并且加入外链
        val taoKeParams = AlibcTaokeParams(pid, null, null)
        //自定义参数部分
        taoKeParams.extParams = HashMap()
        //自定义参数部分
        taoKeParams.extParams["taokeAppkey"] = taokeAppkey
        // An empty tracking map is passed, so no extra tracking fields are sent.
        val trackParam = HashMap<String, String>()
        AlibcTrade.openByUrl(
            activity,
            jump_url,
            showParams,
            taoKeParams,
            trackParam,
            object : AlibcTradeCallback {

                override fun onSuccess(code: Int) {
                    AlibcLogger.i(
                        "GoodsDetailsActivity",
                        "open success: code = $code"
                    )
                }

                override fun onFailure(code: Int, msg: String) {
                    AlibcLogger.e(
                        "GoodsDetailsActivity",
                        "open fail: code = $code, msg = $msg"
                    )
                    // Only code -1 shows the SDK's message to the user; every other failure is
                    // only logged.
                    if (code == -1) {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }

    /**
     * 按 shop_id 打开淘宝页面
     */

    fun toShopPage(activity: AppCompatActivity, shop_id: String) {
        if (TextUtils.isEmpty(shop_id) || shop_id == "null") {
            return
        }

        // Unlike the URL openers, this one also sets an H5 fallback, so the degrade URL is opened
        // in a web page when the native client cannot be used.
        val showParams = AlibcShowParams() //设置页面打开方式
        showParams.openType = OpenType.Native
        showParams.clientType = "taobao"
        showParams.backUrl = "alisdk://"
        showParams.degradeUrl = "https://www.baidu.com"
        showParams.degradeType = AlibcDegradeType.H5
        val taoKeParams = AlibcTaokeParams(pid, null, null)
        val trackParam = HashMap<String, String>()
        // The shop id travels as the biz id of the fixed suite code given to openByCode, not as a
        // URL.
        val bizParams = AlibcBizParams()
        bizParams.id = shop_id
        AlibcTrade.openByCode(
            activity,
            "suite://bc.suite.live/bc.template.live.list",
            bizParams,
            showParams,
            taoKeParams,
            trackParam,
            object : AlibcTradeCallback {

                override fun onSuccess(code: Int) {
                    AlibcLogger.i(
                        "GoodsDetailsActivity",
                        "open success: code = $code"
                    )
                }

                override fun onFailure(code: Int, msg: String) {
                    AlibcLogger.e(
                        "GoodsDetailsActivity",
                        "open fail: code = $code, msg = $msg"
                    )
                    if (code == -1) {
                        // Shows a fixed message instead of the SDK's msg.
                        Toast.makeText(activity, "唤端失败，失败模式为none", Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }

    /**
     * The outcome is only logged and nothing is returned, so callers cannot tell when login
     * finishes.
     */
    fun toAlibcLogin() {
        AlibcLogin.getInstance().showLogin(object : AlibcLoginCallback {
            override fun onSuccess(userId: String, userNick: String) {
                AlibcLogger.e(
                    "toAlibcLogin",
                    "获取淘宝用户信息: login success - $userId - $userNick"
                )
            }

            override fun onFailure(code: Int, msg: String) {
                AlibcLogger.e("toAlibcLogin", "code=$code, msg=$msg")
            }
        })

    }

    /**
     * Both success and failure are only logged.
     */
    fun toAlibcLogout() {

        AlibcLogin.getInstance().logout(object : AlibcLoginCallback {
            override fun onSuccess(userId: String, userNick: String) {
                AlibcLogger.e("toAlibcLogout", "logout success")
            }

            override fun onFailure(code: Int, msg: String) {
                AlibcLogger.e("toAlibcLogout", "logout fail")
            }
        })
    }

    //	通过Url链接进入淘宝详情页
    fun toShopPage_Banner(activity: AppCompatActivity, jump_url: String) {
        // The body matches toTradePage, log tag and callbacks included.
        Log.i("toTradePage", jump_url)

        if (TextUtils.isEmpty(jump_url) || jump_url == "null") {
            return
        }

        val showParams = AlibcShowParams()
        //设置新页面的打开方式
        showParams.openType = OpenType.Native
        //设置页面打开客户端 ，“taobao”：淘宝，“tmall”：天猫
        showParams.clientType = "taobao"
        //设置返回地址
        showParams.backUrl = "alisdk://"
        //这里是需要申请pid 并且加入外链
        val taoKeParams = AlibcTaokeParams(pid, null, null)
        //自定义参数部分
        taoKeParams.extParams = HashMap()
        //自定义参数部分
        taoKeParams.extParams["taokeAppkey"] = taokeAppkey
        val trackParam = HashMap<String, String>()
        AlibcTrade.openByUrl(
            activity,
            jump_url,
            showParams,
            taoKeParams,
            trackParam,
            object : AlibcTradeCallback {

                override fun onSuccess(code: Int) {
                    AlibcLogger.i(
                        "GoodsDetailsActivity",
                        "open success: code = $code"
                    )
                }

                override fun onFailure(code: Int, msg: String) {
                    AlibcLogger.e(
                        "GoodsDetailsActivity",
                        "open fail: code = $code, msg = $msg"
                    )
                    if (code == -1) {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }


    /**
     * 通过淘宝原生授权获取 accessToken，未登录时先登录
     */
    fun getTaobaoAuthByNative(mActivity: AppCompatActivity, onSuccess: (String) -> Unit) {
        // When no login exists, only the login screen is shown; the auth dialog is not retried
        // afterwards, so the caller must call again once the user has logged in.
        if (AlibcLogin.getInstance().isLogin) {
            TopAuth.showAuthDialog(
                mActivity, R.mipmap.ic_launcher_round,
                mActivity.resources.getString(R.string.app_name),
                "YOUR_TOP_AUTH_APPKEY",
                object : AuthCallback {

                    override fun onSuccess(accessToken: String, expireTime: String) {
                        // Only the access token is passed on; expireTime is dropped.
                        onSuccess(accessToken)
                    }

                    override fun onError(code: String, msg: String) {
                        AlibcLogger.e("TopAuth", "code==$code====msg==$msg")
                        // The toast joins msg and code with no separator, e.g. msg "denied" and
                        // code "10" show "denied10".
                        CommonUtil.showToast(mActivity, msg + code)

                    }
                })
        } else {
            toAlibcLogin()
        }
    }

    /**
     * Same login check as the overload above, but the token is sent to the server to bind it to
     * the account instead of going back to the caller.
     */
    fun getTaobaoAuthByNative(mActivity: AppCompatActivity, mHttpRequest: HttpRequest) {
        if (AlibcLogin.getInstance().isLogin) {
            TopAuth.showAuthDialog(
                mActivity, R.mipmap.ic_launcher_round, mActivity.resources.getString(R.string.app_name),
                "YOUR_TOP_AUTH_APPKEY", object : AuthCallback {
                    override fun onSuccess(accessToken: String, expireTime: String) {
                        val params = HashMap<String, String>()
                        params["access_token"] = accessToken
                        // Here this is the anonymous AuthCallback, passed as the second argument.
                        mHttpRequest.toGetRequest_T(
                            API.ACCOUNT_TAOBAOBINDOAUTH,
                            this,
                            params,
                            BaseBean::class.java,
                            object : HttpCallBack {
                                override fun onSuccess(bean: BaseBean<*>) {
                                    Log.e("TopAuth", "${bean.msg}")
                                    // Shows the server's reply message on success.
                                    CommonUtil.showToast(mActivity, bean.msg)
                                }

                                // bean can be null here, so msg is read with ?.; the log takes it
                                // as text, since Log refuses a null message.
                                override fun onFailed(bean: BaseBean<*>?) {
                                    Log.e("TopAuth", "${bean?.msg}")
                                    CommonUtil.showToast(mActivity, bean?.msg)
                                }
                            },
                            true,
                            mActivity
                        )
                    }

                    override fun onError(code: String, msg: String) {
                        Log.e("TopAuth", "code==$code====msg==$msg")
                        CommonUtil.showToast(mActivity, msg + code)
                    }
                })
        } else {
            // As in the other overload, only login starts and no binding request is made.
            toAlibcLogin()
        }
    }
}
