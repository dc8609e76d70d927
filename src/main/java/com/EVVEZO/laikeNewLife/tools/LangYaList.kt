/*
 * Fetches activity alerts from the ACTIVE_ALERT endpoint and, when the list is not empty, shows
 * them as a centered popup carousel whose pages can open a web page. The singleton keeps the
 * activity, the popup, the alert list and the home flag between calls, so getActiveAlert must run
 * before createActivePop, because mActivity is set only there. When the home flag is set, the home
 * page fragment's handlerClipboard(100) is called in three cases: no alerts, a failed request, or
 * the cancel icon is tapped. Opening a carousel page dismisses the popup.
 */
package com.EVVEZO.laikeNewLife.tools

import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import cn.bingoogolapple.bgabanner.BGABanner

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.MainActivity
import com.EVVEZO.laikeNewLife.activity.PublicWebViewActivity1
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.mine.ActiveAlertBean
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.httpRequest.HttpRequest
import com.EVVEZO.laikeNewLife.view.RoundTransform
import com.example.zhouwei.library.CustomPopWindow

import java.util.ArrayList
import java.util.HashMap

object LangYaList {
    private const val TAG = "LangYaList"
    private lateinit var mActivity: AppCompatActivity
    private lateinit var popWindow: CustomPopWindow
    private var alertList = mutableListOf<ActiveAlertBean>()
    /**
     * Copied from the caller on each request and read later by the callbacks and the cancel icon,
     * so it reflects the most recent getActiveAlert call.
     */
    private var isHome = false
    /*
    * 活动提示
    * */
    fun getActiveAlert(activity: AppCompatActivity,mHttpRequest: HttpRequest,isHomes:Boolean) {
        isHome=isHomes
        mActivity = activity
        val params = HashMap<String, String>()
        mHttpRequest.toGetRequest_T(API.ACTIVE_ALERT, LangYaList, params, ActiveAlertBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                // If data is null, alertList keeps whatever an earlier call stored, so an old list
                // can be shown again.
                if (bean.data!=null){
                    alertList = bean.data as MutableList<ActiveAlertBean>
                }
                // An empty list shows nothing; on the home page, control passes straight to
                // handlerClipboard(100) instead.
                if (alertList.size > 0) {
                    createActivePop()
                }else{
                    if (isHome){
                        MainActivity.homePageFragemt.handlerClipboard(100)
                    }
                }
            }

            override fun onFailed(bean: BaseBean<*>) {
                if (isHome){
                    MainActivity.homePageFragemt.handlerClipboard(100)
                }
            }
        }, false, activity)
    }

    /*
    * 创建活动弹窗
    * */
    fun createActivePop() {
        // Dismisses any popup left from an earlier call, so only one alert popup is open at a
        // time.
        if (::popWindow.isInitialized) {
            popWindow.dissmiss()
        }
        // Stops here so no window is attached to an activity that is closing; the same check runs
        // again right before showing.
        if (mActivity.isFinishing){
            return
        }
        val contentView: View = LayoutInflater.from(mActivity).inflate(R.layout.pop_langya_layout, null)
        popWindow = CustomPopWindow.PopupWindowBuilder(mActivity)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBgDarkAlpha(1f)
                .enableBackgroundDark(true)
                .create()
        if (mActivity.isFinishing){
            return
        }
        popWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0)
        val banner = contentView.findViewById<BGABanner>(R.id.banner_activeImg)
        initActiveAlert(banner)

        // Tapping the popup body closes it without notifying the home page; only the cancel icon
        // does that.
        contentView.setOnClickListener {
            popWindow.dissmiss()
        }

        val cancel_img = contentView.findViewById<ImageView>(R.id.cancel_img)
        cancel_img.setOnClickListener {
            if (isHome){
                MainActivity.homePageFragemt.handlerClipboard(100)
            }
            popWindow.dissmiss()
        }
    }

    //在自动轮播之前，给banner设置参数  活动弹窗
    private fun initActiveAlert(banner: BGABanner) {
        // Holds one blank entry per image, so both lists passed to setData have the same length.
        val mTransitionEffects = ArrayList<String>()
        val urls = ArrayList<String>()
        for (bean in alertList) {
            mTransitionEffects.add(" ")
            urls.add(bean.thumbnail)
        }

//重写适配器中填充Banner的方法--重要
        banner.setAutoPlayAble(urls.size > 1)
        banner.setAdapter(BGABanner.Adapter<ImageView, String> { banner, itemView, model, position ->
            GlideLoadUtils.getInstance().glideScaling(
                    mActivity,
                    model,
                    itemView,
                    R.mipmap.loadfail_long,
                    RoundTransform(mActivity, 1), banner, banner.layoutParams.width)
        })

        banner.setData(urls, mTransitionEffects)

        // The position indexes alertList directly, which works because urls was built from it in
        // the same order.
        banner.setDelegate { banner, itemView, model, position ->
            val jumpUrl = alertList[position].jump_url
            // An alert with an empty jump_url does nothing when tapped, and the popup stays open.
            if (!TextUtils.isEmpty(jumpUrl)) {
                //跳转对应页面
                mActivity.startActivity(Intent().setClass(mActivity, PublicWebViewActivity1::class.java)
                        .putExtra("webUrl", jumpUrl)
                        .putExtra("isToken", "1")
                        .putExtra("webTitle", alertList[position].title)
                )
                popWindow.dissmiss()
            }
        }
    }

}
