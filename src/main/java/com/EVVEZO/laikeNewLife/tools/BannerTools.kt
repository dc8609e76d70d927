/*
 * Fills a BGABanner carousel from advert beans and decides where a tapped slide leads. Both
 * initialisers build parallel lists of image URLs and blank tips, hand them to the banner with a
 * Glide-backed adapter, and map a click back to the same index in advertList to read its url.
 * initBanner0 sends recognised shop links to their apps through goWEB or JDBuyTools and opens
 * anything else with CommonUtil.openWebUrl. initBanner2 always opens PublicWebViewActivity1,
 * adding a token flag and brand for the app's own domain.
 */
package com.EVVEZO.laikeNewLife.tools

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.annotation.NonNull
import androidx.appcompat.app.AppCompatActivity

import cn.bingoogolapple.bgabanner.BGABanner

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.PublicWebViewActivity1
import com.EVVEZO.laikeNewLife.bean.home.AdvertListBean
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.tools.buy.JDBuyTools
import com.EVVEZO.laikeNewLife.view.RoundTransform

object BannerTools {
    /**
     * 初始化轮播图
     */
    fun initBanner0(@NonNull mActivity: AppCompatActivity, @NonNull banner: BGABanner, @NonNull advertList: List<AdvertListBean.ListBean>, round: Int, isAutoPlayAble: Boolean, loadfailImg: Int) {
        val list = ArrayList<String>()
        val stringList = ArrayList<String>()
        for (b in advertList) {
            // One blank tip per slide keeps the tip list the same length as the image list that
            // setData pairs it with.
            list.add(" ")
            stringList.add(b.img_url)
        }
        // Autoplay stays off with one slide or none even when requested; for example, a single
        // advert gives false.
        banner.setAutoPlayAble(isAutoPlayAble && stringList.size > 1)
        banner.setAdapter(object : BGABanner.Adapter<ImageView, String> {
            override fun fillBannerItem(banner: BGABanner?, view: ImageView?, s: String?, i: Int) {
                GlideLoadUtils.getInstance().glideScaling(mActivity, s, view, loadfailImg, RoundTransform(mActivity, round), banner)
            }
        })
        banner.setData(stringList, list)
        //该接口设置点击响应事件
        banner.setDelegate(object : BGABanner.Delegate<View, Any> {
            // i is the slide position, which matches advertList because the image list was built
            // in the same order; an empty url makes the tap do nothing.
            override fun onBannerItemClick(banner: BGABanner?, view: View?, o: Any?, i: Int) {
                val openUrl = advertList[i].url
                if (!TextUtils.isEmpty(openUrl)) {

                    // Routing is by substring, and the first match wins; 1 and 3 are the source
                    // codes that goWEB checks.
                    if (openUrl.contains("s.click.taobao.com")) {
                        //淘宝
                        goWEB(mActivity, openUrl, 1)
                    } else if (openUrl.contains("https://mobile.yangkeduo.com")) {
                        //拼多多
                        goWEB(mActivity, openUrl, 3)
                    } else if (openUrl.contains("https://union-click.jd.com/")) {
                        //京东
                        JDBuyTools(mActivity, null).buyJD(openUrl)
                    } else {
                        CommonUtil.openWebUrl(mActivity, openUrl)
                    }
                }
            }
        })
    }

    /**
     * 初始化轮播图，点击在应用内网页打开
     */
    fun initBanner2(@NonNull mActivity: AppCompatActivity, @NonNull banner: BGABanner, @NonNull advertList: List<AdvertListBean.ListBean>) {
        val list = ArrayList<String>()
        val stringList = ArrayList<String>()
        for (b in advertList) {
            list.add(" ")
            stringList.add(b.img_url)
        }
        banner.setAutoPlayAble(stringList.size > 1)
        banner.setAdapter(object : BGABanner.Adapter<ImageView, String> {
            override fun fillBannerItem(banner: BGABanner?, view: ImageView?, s: String?, i: Int) {
                GlideLoadUtils.getInstance().glideScaling(mActivity, s, view, R.mipmap.loadfail_long, RoundTransform(mActivity, 5))
            }
        })
        banner.setData(stringList, list)


        //该接口设置点击响应事件
        banner.setDelegate(object : BGABanner.Delegate<View, Any> {
            override fun onBannerItemClick(banner: BGABanner?, view: View?, o: Any?, i: Int) {
                val advertListBean = advertList[i]
                val openUrl = advertListBean.url
                // A missing name becomes an empty title instead of null.
                var title = if (!TextUtils.isEmpty(advertListBean.name)) advertListBean.name else ""
                if (!TextUtils.isEmpty(openUrl)) {
                    val intent = Intent().setClass(mActivity, PublicWebViewActivity1::class.java)
                            .putExtra("webUrl", openUrl)
                            .putExtra("webTitle",title)
                    // Only pages on the app's own domain get isToken, and a brand extension only
                    // when brand type is positive; for example, brand type 2 adds "&brand=2".
                    if (openUrl.contains(API.DOMAIN_NAME)) {
                        intent.putExtra("isToken", "1")
                        if (advertListBean.getBrand_type()>0){
                            //设置品牌
                            intent.putExtra("extension","&brand="+advertListBean.getBrand_type())
                        }
                    }
                    mActivity.startActivity(intent)
                }
            }
        })
    }

    //按来源拉起淘宝、拼多多或打开网页
    private fun goWEB(mActivity: AppCompatActivity, openUrl: String, source: Int) {
        // If the app for the source is not installed, or source is some other number, this falls
        // through to opening the web URL.
        if (source == 1 && CommonUtil.checkApkExist(mActivity, "com.taobao.taobao")) {
            AlibcUtil.toTradePage(mActivity, openUrl)

        } else if (source == 3 && CommonUtil.checkApkExist(mActivity, "com.xunmeng.pinduoduo")) {
            var toUrl = openUrl
            if (openUrl.contains("https://mobile.yangkeduo.com")) {
                // Swapping the web host for the app's URI scheme, while keeping the path and query
                // after it, lets ACTION_VIEW open the installed app.
                toUrl = openUrl.replace("https://mobile.yangkeduo.com", "pinduoduo://com.xunmeng.pinduoduo")
            }
            mActivity.startActivity(Intent().setAction(Intent.ACTION_VIEW).setData(Uri.parse(toUrl)))
        } else {
            CommonUtil.openWebUrl(mActivity, openUrl)

        }
    }
}
