/*
 * Turns a tap on a SiteBean tile into navigation: a login gate runs first, then the tile title
 * picks a fixed screen, a server lookup, or the URL-based web routing. Most titles start an
 * activity right away. A few titles first fetch data with a GET request, and the screen opens only
 * inside that request's success callback. URL routing checks the link for known shop hosts and,
 * when the matching app is installed, hands off to it; otherwise the link opens in the in-app web
 * view. The init block binds the request helper, loading dialog and activity on BaseControl, so
 * every path depends on it having run.
 */
package com.EVVEZO.laikeNewLife.control

import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.activity.PublicWebViewActivity1
import com.EVVEZO.laikeNewLife.activity.PublicX5WebViewActivity
import com.EVVEZO.laikeNewLife.activity.account.LoginActivity
import com.EVVEZO.laikeNewLife.activity.home.HomeBrandFlashSalesActivity
import com.EVVEZO.laikeNewLife.activity.home.HomePackageMailActivity
import com.EVVEZO.laikeNewLife.activity.home.HomeTypeDataActivity
import com.EVVEZO.laikeNewLife.activity.mine.BackOrdersActivity
import com.EVVEZO.laikeNewLife.activity.mine.ConsultantActivity
import com.EVVEZO.laikeNewLife.activity.mine.FavoritesActivity
import com.EVVEZO.laikeNewLife.activity.other.MeituanActivity
import com.EVVEZO.laikeNewLife.activity.other.ele.EleActivity
import com.EVVEZO.laikeNewLife.activity.other.task.TaskActivity
import com.EVVEZO.laikeNewLife.activity.shoprebate.AreaActivity
import com.EVVEZO.laikeNewLife.activity.shoprebate.AreaVipshopActivity
import com.EVVEZO.laikeNewLife.base.MyApplication
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.goods20.SiteBean
import com.EVVEZO.laikeNewLife.bean.home.ActivityModel
import com.EVVEZO.laikeNewLife.bean.home.ComeOnBean
import com.EVVEZO.laikeNewLife.bean.mine.TopWxBean
import com.EVVEZO.laikeNewLife.dialog.DialogUtils
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.httpRequest.HttpRequest
import com.EVVEZO.laikeNewLife.httpRequest.LocalAPI
import com.EVVEZO.laikeNewLife.tools.AlibcUtil
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.buy.JDBuyTools
import xdqc.com.like.ui.activity.setting.AboutActivity

/**
 * Holds the host activity for its whole lifetime, and every intent and toast in this class is
 * started from it.
 */
class SiteControl(activity: AppCompatActivity) : BaseControl() {

    /**
     * One request map shared by every request method; each clears it first and adds nothing, so
     * every request goes out with an empty parameter map.
     */
    private val param = HashMap<String, String>()

    init {
        /*网络请求类*/
        mHttpRequest = HttpRequest(activity)
        /*加载框*/
        loading = DialogUtils(activity)
        /*绑定当前Activity*/
        mActivity = activity
    }

    /**
     * The login gate runs before any routing, so a logged-out user only gets past it on a skip-11
     * item or one of the two public help pages. Each `when` branch either starts one activity or
     * starts one request; the `else` branch falls through to URL routing by the item's own link.
     */
    fun setClickListener(itemData: SiteBean) {

        var title = itemData.title

        /*常见问题、平台规则皆可查阅，其他需要登录，尚未登录跳转登录页*/
        if (itemData.skip != 11) {
            // Only a missing token counts as logged out; whether the token is still valid is not
            // checked here.
            if (TextUtils.isEmpty(MyApplication.mUser.token)) {
                // Example: a logged-out tap on the rules page passes the gate and opens it, while
                // a logged-out tap on the favorites tile opens LoginActivity and stops.
                if (title != "常见问题" && title != "平台规则") {
                    mActivity.startActivity(Intent(mActivity, LoginActivity::class.java))
                    return
                }
            }
        }

        // Matching is on the exact title text, so a tile whose title differs by even one character
        // drops to goWebView. The five shop-zone branches differ only in the target activity, the
        // typeName text and the `source` extra (5, 3, 1, 4, 2).
        when (title) {
            "苏宁易购" -> mActivity.startActivity(
                Intent()
                    .setClass(mActivity, AreaActivity::class.java)
                    .putExtra(
                        "typeName",
                        "苏宁易购专区"
                    ).putExtra("source", 5)
            )

            "拼多多" -> mActivity.startActivity(
                Intent()
                    .setClass(mActivity, AreaActivity::class.java)
                    .putExtra(
                        "typeName",
                        "拼多多专区"
                    ).putExtra("source", 3)
            )

            "淘宝/天猫" -> mActivity.startActivity(
                Intent()
                    .setClass(mActivity, AreaActivity::class.java)
                    .putExtra(
                        "typeName",
                        "淘宝、天猫专区"
                    ).putExtra("source", 1)
            )

            "唯品会" -> mActivity.startActivity(
                Intent()
                    .setClass(mActivity, AreaVipshopActivity::class.java)
                    .putExtra(
                        "typeName",
                        "唯品会专区"
                    ).putExtra("source", 4)
            )

            "京东" -> mActivity.startActivity(
                Intent()
                    .setClass(mActivity, AreaActivity::class.java)
                    .putExtra(
                        "typeName",
                        "京东专区"
                    ).putExtra("source", 2)
            )

            "品牌闪购" -> mActivity.startActivity(
                Intent()
                    .setClass(
                        mActivity,
                        HomeBrandFlashSalesActivity::class.java
                    ).putExtra("typeName", itemData.title)
            )

            "常见问题" -> mActivity.startActivity(
                Intent()
                    .setClass(mActivity, PublicWebViewActivity1::class.java)
                    .putExtra(
                        "webUrl",
                        LocalAPI.H5_QUESTION
                    )
                    .putExtra("webTitle", "常见问题")
            )

            "找回订单" -> mActivity.startActivity(
                Intent()
                    .setClass(
                        mActivity,
                        BackOrdersActivity::class.java
                    )
            )

            "收藏夹" -> mActivity.startActivity(
                Intent()
                    .setClass(mActivity, FavoritesActivity::class.java)
            )

            "关于我们" -> mActivity.startActivity(
                Intent()
                    .setClass(mActivity, AboutActivity::class.java)
            )

            "平台规则" -> mActivity.startActivity(
                Intent()
                    .setClass(mActivity, PublicWebViewActivity1::class.java)
                    .putExtra("webUrl", LocalAPI.H5_RULE)
                    .putExtra("webTitle", "平台规则")
            )

            "新人免单" -> mActivity.startActivity(
                Intent()
                    .setClass(mActivity, PublicWebViewActivity1::class.java)
                    .putExtra("webUrl", LocalAPI.H5_NEW_PEOPLE)
                    .putExtra("isToken", "1")
                    .putExtra("webTitle", itemData.name)
            )

            "加油85折" -> {
                /*请求加油站地址*/
                rqComeOnUrl()
                // The web page is opened later, from the request callback, once the server has
                // returned the gas-station link.
                return
            }

            "美团外卖" -> mActivity.startActivity(
                Intent(
                    mActivity,
                    MeituanActivity::class.java
                )
            )

            "饿了么" -> mActivity.startActivity(Intent(mActivity, EleActivity::class.java))

            "飞猪" -> mActivity.startActivity(
                Intent()
                    .setClass(mActivity, PublicWebViewActivity1::class.java)
                    .putExtra("webUrl", itemData.url)
                    .putExtra("webTitle", itemData.name)
            )

            "办卡补贴金" -> mActivity.startActivity(
                Intent()
                    .setClass(mActivity, PublicWebViewActivity1::class.java)
                    .putExtra("webUrl", LocalAPI.H5_CREDIT_CARD)
                    .putExtra("isToken", "1")
                    .putExtra("webTitle", itemData.name)
                    .putExtra("fitSystemWindows", false)
            )

            "签到领钱" -> mActivity.startActivity(
                Intent(mActivity, TaskActivity::class.java)
            )

            "签到有奖" -> mActivity.startActivity(
                Intent()
                    .setClass(mActivity, PublicWebViewActivity1::class.java)
                    .putExtra("webTitle", itemData.name)
                    .putExtra("webUrl", LocalAPI.H5_SIGNIN)
                    .putExtra("isToken", "1")
            )

            "9.9包邮" -> mActivity.startActivity(
                Intent()
                    .setClass(mActivity, HomePackageMailActivity::class.java)
            )

            "当当" -> {
                /*当当购物*/
                val url = itemData.url
                // The item's own url goes straight to the web view with no host check and no token
                // flag, unlike the default routing in goWebView.
                mActivity.startActivity(
                    Intent()
                        .setClass(mActivity, PublicWebViewActivity1::class.java)
                        .putExtra("webUrl", url)
                        .putExtra("webTitle", itemData.name)
                )
                // Ends handling here, as the other request-based and hand-off branches do.
                return
            }

            "58同城" -> mActivity.startActivity(
                Intent()
                    .setClass(mActivity, PublicWebViewActivity1::class.java)
                    .putExtra("webUrl", itemData.url)
                    .putExtra("webTitle", itemData.name)
            )

            "天猫超市" -> {
                /*天猫超市*/
                rqtActiviytData(1, "天猫超市")
                // Passing 1 makes rqtActiviytData read the second URL field of the activity list
                // rather than the first.
                return
            }

            "口碑" -> {
                // The item url goes straight to AlibcUtil without the installed-app check that
                // goWEB applies.
                AlibcUtil.toTradePage(mActivity, itemData.url)
                return
            }

            "咨询顾问" -> {
                /*咨询顾问*/
                rqConsultantWX()
                // ConsultantActivity opens only after the server confirms that both contact fields
                // are set.
                return
            }

            else -> {
                /*点击站点*/
                goWebView(itemData)
            }
        }
    }

    /**
     * 跳转到对应Web
     */
    private fun goWebView(itemData: SiteBean) {
        // The empty-url case is handled at the bottom: the tile title goes to HomeTypeDataActivity
        // as a category listing instead of a web page.
        val url = itemData.url

        if (!TextUtils.isEmpty(url)) {
            // Branches are checked in order and the first substring match wins, so a URL that
            // contains two of these hosts takes the earlier branch.
            when {
                url.contains("s.click.taobao.com") -> goWEB(mActivity, url, 1, itemData)

                url.contains("mobile.yangkeduo.com") -> goWEB(mActivity, url, 3, itemData)

                // JD links skip goWEB and the web view entirely; JDBuyTools handles them directly.
                url.contains("union-click.jd.com") -> JDBuyTools(mActivity, null).buyJD(url)

                else -> {
                    // An empty name becomes an empty title instead of being passed through as it
                    // is.
                    val webTitle = if (!TextUtils.isEmpty(itemData.name)) itemData.name else ""

                    val intent = Intent()
                        .setClass(mActivity, PublicWebViewActivity1::class.java)
                        .putExtra("webUrl", url)
                        .putExtra("webTitle", webTitle)

                    //如果是自身网站，则携带token
                    if (url.contains(API.DOMAIN_NAME)) {
                        //设置为需要token
                        intent.putExtra("isToken", "1")

                        // Only a positive brand_type adds the extension; for example, brand_type 3
                        // gives "&brand=3", while 0 or a negative value adds nothing.
                        if (itemData.brand_type > 0)
                            intent.putExtra("extension", "&brand=" + itemData.brand_type)
                    }

                    // 跳入WEB
                    mActivity.startActivity(intent)
                }
            }
        } else {
            mActivity.startActivity(
                Intent()
                    .setClass(mActivity, HomeTypeDataActivity::class.java)
                    .putExtra("typeName", itemData.title)
            )
        }
    }

    /**
     * 跳转到WEB
     */
    private fun goWEB(mActivity: AppCompatActivity, openUrl: String, source: Int, itemData: SiteBean) {
        /*处理链接*/
        var url = openUrl

        // The `mActivity` parameter shadows the class field, so every call here uses the argument.
        // The app check makes the native hand-off conditional: without the app installed, both
        // sources fall to the web view branch.
        when {
            // Source 1 with the app installed is handed to AlibcUtil with the link unchanged.
            source == 1 && CommonUtil.checkApkExist(mActivity, "com.taobao.taobao") -> {
                AlibcUtil.toTradePage(mActivity, url)
            }

            source == 3 && CommonUtil.checkApkExist(mActivity, "com.xunmeng.pinduoduo") -> {
                url = if (url.contains("https://mobile.yangkeduo.com")) {
                    /*替换拼多多域名*/
                    url.replace("https://mobile.yangkeduo.com", "pinduoduo://com.xunmeng.pinduoduo")
                } else {
                    url
                }

                // A bare ACTION_VIEW intent with the rewritten URI lets the system resolve it to
                // whichever installed app handles that scheme.
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                val contentUrl = Uri.parse(url)
                intent.data = contentUrl
                mActivity.startActivity(intent)
            }

            else -> {
                // The fallback loads itemData.url, not openUrl; goWebView passes the item url as
                // openUrl, so both are the same string there.
                val webTitle = if (!TextUtils.isEmpty(itemData.name)) itemData.name else ""

                mActivity.startActivity(
                    Intent()
                        .setClass(mActivity, PublicWebViewActivity1::class.java)
                        .putExtra("webUrl", itemData.url)
                        .putExtra("webTitle", webTitle)
                )
            }
        }
    }

    /**
     * 加油站链接
     */
    private fun rqComeOnUrl() {
        // Runs the request only when mHttpRequest is set; if it is null, the tap does nothing.
        param.clear()

        if (mHttpRequest != null) {
            // The user's phone is appended to the endpoint path rather than sent as a query
            // parameter, so an empty phone just ends the path at the base endpoint.
            mHttpRequest!!.toGetRequest_T(
                API.GOODS_GASSTATION + MyApplication.mUser.phone,
                this@SiteControl,
                param,
                ComeOnBean::class.java,
                object : HttpCallBack {
                    override fun onSuccess(bean: BaseBean<*>?) {
                        // A success reply with null data opens nothing and shows no message.
                        if (bean!!.data != null) {
                            val data = bean.data as ComeOnBean

                            val url = data.host + "redirection/todo/?platformType=" + data.platform_type + "&authCode=" + data.auth_code

                            mActivity.startActivity(
                                Intent()
                                    .setClass(mActivity, PublicX5WebViewActivity::class.java)
                                    .putExtra("webUrl", url)
                                    .putExtra("isHeader", "1")
                                    .putExtra("webTitle", "加油85折")
                            )
                        }
                    }

                    // The server message is shown as is; with a null bean, a null message is
                    // passed to the toast.
                    override fun onFailed(bean: BaseBean<*>?) {
                        CommonUtil.showToast(mActivity, bean?.msg)
                    }
                }, true, mActivity
            )
        }
    }

    /**
     * Fetches the consultant record only to check that it is complete; ConsultantActivity receives
     * no extras from here.
     */
    private fun rqConsultantWX() {
        param.clear()

        mHttpRequest.toGetRequest_T(
            API.ACTIVE_GETTOPWX,
            this@SiteControl,
            param,
            TopWxBean::class.java,
            object : HttpCallBack {
                override fun onSuccess(bean: BaseBean<*>?) {
                    if (bean!!.data != null) {
                        val data = bean.data as TopWxBean

                        // Both the account id and the QR field must be non-empty. If either is
                        // missing, the user gets the "not set yet" toast instead of an empty
                        // consultant screen.
                        if (!TextUtils.isEmpty(data.wx) && !TextUtils.isEmpty(data.wx_qr)) {
                            mActivity.startActivity(
                                Intent()
                                    .setClass(mActivity, ConsultantActivity::class.java)
                            )
                        } else {
                            CommonUtil.showToast(mActivity, "您的顾问未添加微信号或二维码，请稍后再试")
                        }
                    }
                }

                override fun onFailed(bean: BaseBean<*>?) {
                    CommonUtil.showToast(mActivity, bean?.msg)
                }
            }, true, mActivity
        )
    }

    /**
     * `pos` picks which URL field of the returned list is opened: 0 takes ele_url and any other
     * value takes tmcs_url.
     */
    private fun rqtActiviytData(pos: Int, title: String) {
        param.clear()

        mHttpRequest.toGetRequest_T(
            API.ACCOUNT_ACTIVITY_LIST,
            this@SiteControl,
            param,
            ActivityModel::class.java,
            object : HttpCallBack {
                override fun onSuccess(bean: BaseBean<*>?) {
                    if (bean?.data != null) {
                        val data = bean.data as ActivityModel

                        // The chosen URL is only used for the empty check; the call below picks
                        // the same field again by the same rule.
                        val shopUrl = if (pos == 0) data.list.ele_url else data.list.tmcs_url

                        if (TextUtils.isEmpty(shopUrl)) {
                            CommonUtil.showToast(mActivity, "敬请开放！")
                        } else {
                            // A non-empty link is handed to CommonUtil.openWebUrl, and an empty
                            // one shows the "opening soon" toast instead.
                            CommonUtil.openWebUrl(
                                mActivity,
                                if (pos == 0) data.list.ele_url else data.list.tmcs_url
                            )
                        }
                    }
                }

                // Failures surface only as a toast of the server message; the tap has no other
                // effect.
                override fun onFailed(bean: BaseBean<*>?) {
                    CommonUtil.showToast(mActivity, bean?.msg)
                }
            }, false, mActivity
        )
    }

}
