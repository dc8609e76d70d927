/*
 * Connects BGABanner carousels to page counters, video badges and click handling, and sends a
 * tapped advert to the right screen or link. The init methods turn an advert list or a list of
 * image URLs into an image list and a matching list of blank tips. They then install a
 * Glide-backed adapter and a click delegate, and advert clicks go to advJumpTo. advJumpTo picks a
 * target from activity_id, skip_type or url; an activity_id first fetches a URL through rqTbUrl,
 * which then re-enters checkUrl. checkUrl sorts links by host substring into an account check, an
 * app-scheme path, the JDBuyTools path or an in-app web view.
 */
package com.EVVEZO.laikeNewLife.control

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import cn.bingoogolapple.bgabanner.BGABanner
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.PublicWebViewActivity1
import com.EVVEZO.laikeNewLife.activity.SpecialBrandActivity
import com.EVVEZO.laikeNewLife.activity.account.LoginActivity
import com.EVVEZO.laikeNewLife.activity.college.ImgTxtCourseDetailsActivity
import com.EVVEZO.laikeNewLife.activity.college.VideoCourseDetailsActivity
import com.EVVEZO.laikeNewLife.activity.life.GoodsDetailsActivity
import com.EVVEZO.laikeNewLife.activity.other.koc.KocSignUpActivity
import com.EVVEZO.laikeNewLife.activity.shopping.ShoppingDetailsActivity
import com.EVVEZO.laikeNewLife.base.MyApplication
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.account.CurrentUserInfoBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsBuyUrlBean
import com.EVVEZO.laikeNewLife.bean.goods20.AdvertisingModel
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.httpRequest.HttpRequest
import com.EVVEZO.laikeNewLife.tools.AlibcUtil
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.GlideLoadUtils
import com.EVVEZO.laikeNewLife.tools.buy.JDBuyTools
import com.EVVEZO.laikeNewLife.view.RoundTransform

/**
 * 说明：banner共用监听事件
 */
object BannerControl {

    /**
     * 设置页码指示，有视频时控制播放按钮的显示
     */
    fun bannerLinster(banner: BGABanner, dotView: View, videoPath: String?, img_videoPlay: ImageView?) {
        // Shows the counter and writes the total as "/N". The current index in tv_dot_index is
        // only written on page changes, so this method leaves its starting text as it is.
        dotView.visibility = View.VISIBLE
        val view = dotView.findViewById<TextView>(R.id.tv_dot_totle)
        view.text = "/" + banner.itemCount
        //初始化设置信息
        if (!TextUtils.isEmpty(videoPath) && img_videoPlay != null) {
            // The play button belongs to the first slide, which holds the video, so it is visible
            // only while page 0 is current.
            img_videoPlay.visibility = if (banner.currentItem != 0) View.GONE else View.VISIBLE
        }

        //滑动切换Banner时
        banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {

            }

            // Positions are 0-based, so page 2 displays "3". The play button is only touched when
            // a video path exists, and ?. is used because img_videoPlay may be null.
            override fun onPageSelected(arg0: Int) {
                val view = dotView.findViewById<TextView>(R.id.tv_dot_index)
                view.text = (arg0 + 1).toString()
                if (!TextUtils.isEmpty(videoPath)) {
                    img_videoPlay?.visibility = if (arg0 == 0) View.VISIBLE else View.GONE
                }
            }

            override fun onPageScrollStateChanged(arg0: Int) {

            }
        })
    }

    /**
     * The label tv shows the current item's video_play_time and is hidden when that value is
     * empty; an empty value also marks the item as an image-text course when tapped. On an empty
     * list the method returns before any listener is set.
     */
    fun bannerLinsterVideo(mActivity: AppCompatActivity, banner: BGABanner, advertList: List<AdvertisingModel>, tv: TextView) {
        if (advertList.size < 1) return
        val video_play_time = advertList[0].video_play_time
        if (TextUtils.isEmpty(video_play_time)) {
            tv.visibility = View.GONE
        } else {
            tv.visibility = View.VISIBLE
            tv.text = video_play_time
        }
        //滑动切换Banner时
        banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {

            }

            override fun onPageSelected(arg0: Int) {
                // arg0 indexes advertList directly, so the banner's pages must match the list one
                // to one.
                val video_play_time = advertList[arg0].video_play_time
                tv.visibility = if (TextUtils.isEmpty(video_play_time)) View.GONE else {
                    tv.text = video_play_time
                    View.VISIBLE
                }
            }

            override fun onPageScrollStateChanged(arg0: Int) {

            }
        })
        // An empty video_play_time opens the image-text course screen, otherwise the video course
        // screen; both get the item's bid as courseId.
        banner.setDelegate { _, _, _, i ->
            mActivity.startActivity(Intent(mActivity, if (TextUtils.isEmpty(advertList[i].video_play_time)) ImgTxtCourseDetailsActivity::class.java else VideoCourseDetailsActivity::class.java).putExtra("courseId", advertList[i].bid))
        }
    }

    /**
     * Shows the banner with each image rounded by round. On an empty list it returns before the
     * banner is made visible, so the banner keeps its current visibility.
     */
    fun initBanner(mActivity: AppCompatActivity, banner: BGABanner, advertList: List<AdvertisingModel>, round: Int) {
        if (advertList.size < 1) return
        banner.visibility = View.VISIBLE
        val views = ArrayList<String>()
        val advImgs = ArrayList<String>()
        for (advert in advertList) {
            // One blank tip per image keeps the tips list the same size as the image list passed
            // to setData.
            views.add(" ")
            val img_url = advert.img_url
            // img_url must be non-null, because !! throws on a null URL.
            advImgs.add(img_url!!)
        }
        // Auto-play runs only with two or more slides, so a single image stays still.
        banner.setAutoPlayAble(advImgs.size > 1)
        banner.setAdapter(BGABanner.Adapter<ImageView, String> { _, imageView, s, _ ->
            if (s != null) {
                GlideLoadUtils.getInstance().glideScaling(mActivity, s, imageView, R.mipmap.loadfail_long, RoundTransform(mActivity, round), banner)
            }
        })
        banner.setData(advImgs, views)
        // The click index i is the slide position, which matches advertList because the images
        // were added in list order.
        banner.setDelegate { _, _, _, i -> advJumpTo(mActivity, advertList[i]) }
    }


    /**
     * Works like the rounded overload but also accepts a null list, and it passes 10 to
     * glideScaling instead of a RoundTransform.
     */
    fun initBanner(mActivity: AppCompatActivity, banner: BGABanner, advertList: List<AdvertisingModel>?) {
        if (advertList == null) return
        if (advertList.size < 1) return
        banner.visibility = View.VISIBLE
        val views = ArrayList<String>()
        val advImgs = ArrayList<String>()
        for (advert in advertList) {
            views.add(" ")
            val img_url = advert.img_url
            advImgs.add(img_url!!)
        }
        banner.setAutoPlayAble(advImgs.size > 1)
        banner.setAdapter(BGABanner.Adapter<ImageView, String> { _, imageView, s, _ -> GlideLoadUtils.getInstance().glideScaling(mActivity, s, imageView, R.mipmap.loadfail_long, 10) })
        banner.setData(advImgs, views)
        banner.setDelegate { _, _, _, i -> advJumpTo(mActivity, advertList[i]) }
    }

    /**
     * When videoPath is set, the first URL in bannerImgs stands for the video slide. That slide
     * gets a play action and is left out of the big-image viewer.
     */
    fun initBannerGoods(mActivity: AppCompatActivity, banner: BGABanner, bannerImgs: List<String>, round: Int, isAutoPlayAble: Boolean, videoPath: String?) {
        val views = ArrayList<String>()

        for (url in bannerImgs) {
            views.add(" ")
        }
        banner.setAutoPlayAble(isAutoPlayAble)
        banner.setAdapter(BGABanner.Adapter<ImageView, String> { _, imageView, s, _ ->
            GlideLoadUtils.getInstance().glideScaling(mActivity, s, imageView, R.drawable.loadfail, RoundTransform(mActivity, round), banner)
        })

        banner.setData(bannerImgs, views)
        //设置点击banner
        val list = ArrayList<String>()
        list.addAll(bannerImgs)
        // list holds only the still images; with a video, removing index 0 shifts every image one
        // place down.
        if (!TextUtils.isEmpty(videoPath)) list.removeAt(0)
        banner.setDelegate { _, _, _, i ->
            if (!TextUtils.isEmpty(videoPath) && i == 0) {
                CommonUtil.onPlayerVideoSingle(mActivity, videoPath!!, "")
            } else {
                // Example: with a video and four URLs, tapping slide 2 opens the viewer at index 1
                // of a three-item list.
                CommonUtil.lockBigImg(mActivity, if (!TextUtils.isEmpty(videoPath)) i - 1 else i, list)
            }
        }
    }


    /**
     * The checks run in priority order, and a non-empty activity_id wins over any skip_type. Types
     * 7 and 4 also need bid or gid, or they fall through to the url check. Nothing happens when no
     * case matches and url is empty.
     */
    fun advJumpTo(mActivity: AppCompatActivity, itemData: AdvertisingModel) {
        val skip_type = itemData.skip_type//4:商品详情, 5:品牌活动, 6:KOC报名, 7:单品详情
        val url = itemData.url

        if (!TextUtils.isEmpty(itemData.activity_id)) {
            rqTbUrl(mActivity, itemData)
        } else if ("7" == skip_type && !TextUtils.isEmpty(itemData.bid)) {
            mActivity.startActivity(Intent(mActivity, GoodsDetailsActivity::class.java)
                    .putExtra("goodsId", itemData.bid))
        } else if ("6" == skip_type) {
            mActivity.startActivity(Intent(mActivity, KocSignUpActivity::class.java))
        } else if ("5" == skip_type) {
            // product_id is converted with toInt, which throws if it is not a number.
            mActivity.startActivity(Intent().setClass(mActivity, SpecialBrandActivity::class.java).putExtra("brandID", itemData.product_id.toInt()))
        } else if ("4" == skip_type && !TextUtils.isEmpty(itemData.gid)) {
            mActivity.startActivity(Intent().setClass(mActivity, ShoppingDetailsActivity::class.java).putExtra("brandID", itemData.brand).putExtra("goodsID", itemData.gid).putExtra("source", itemData.source))
        } else if (!TextUtils.isEmpty(url)) {
            checkUrl(mActivity, url, itemData)
        }
    }

    /**
     * 从其他跳转过来时的链接地址情况
     *
     * @param mActivity
     * @param webUrl
     */
    fun checkUrl(mActivity: AppCompatActivity, webUrl: String, itemData: AdvertisingModel) {
        // Hosts are matched as substrings anywhere in the URL, so the order of these checks
        // decides which branch a URL takes.
        if (webUrl.contains("s.click.taobao.com") || webUrl.contains("m.tb.cn")) {
            rqCurrentUserInfo(mActivity, webUrl)
        } else if (webUrl.contains("mobile.yangkeduo.com")) {
            // Source 3 selects the app-scheme branch in goWEB.
            goWEB(mActivity, webUrl, 3) //拼多多
        } else if (webUrl.contains("union-click.jd.com")) {//京东
            JDBuyTools(mActivity, null).buyJD(webUrl)
        } else {
            val title = if (!TextUtils.isEmpty(itemData.name)) itemData.name else ""
            val intent = Intent().setClass(mActivity, PublicWebViewActivity1::class.java)
                    .putExtra("webUrl", webUrl)
                    .putExtra("webTitle", title)
            // Only URLs on this app's own domain get the token flag and the brand extension.
            if (isAppDomainUrl(webUrl)) {
                //是否添加token 1是 0否
                intent.putExtra("isToken", "1")
                // A brand_type of 0 or less adds no extension; a brand_type of 2 gives "&brand=2".
                if (itemData.brand_type > 0) {
                    intent.putExtra("extension", "&brand=" + itemData.brand_type)
                }
            }
            mActivity.startActivity(intent)
        }
    }

    /**
     * 链接的主机是否属于本应用域名
     */
    private fun isAppDomainUrl(webUrl: String): Boolean {
        // A URL with no host, such as a relative path, is never treated as the app's own.
        val host = Uri.parse(webUrl).host ?: return false
        // If DOMAIN_NAME has no scheme, Uri gives no host, so the text before the first '/' and
        // then before ':' is used; "example.com:8080/api" becomes "example.com".
        val domain = Uri.parse(API.DOMAIN_NAME).host
                ?: API.DOMAIN_NAME.substringBefore('/').substringBefore(':')
        if (domain.isEmpty()) return false
        // Matches the domain itself or any subdomain; the leading dot keeps "notexample.com" from
        // matching "example.com".
        return host.equals(domain, ignoreCase = true) || host.endsWith(".$domain", ignoreCase = true)
    }

    /**
     * 打开网址
     */
    private fun goWEB(mActivity: AppCompatActivity, openUrl: String, source: Int) {
        // Source 1 opens the trade page through AlibcUtil only when the package is installed. Any
        // other source, or a missing app, falls back to CommonUtil.openWebUrl.
        if (source == 1 && CommonUtil.checkApkExist(mActivity, "com.taobao.taobao")) {
            AlibcUtil.toTradePage(mActivity, openUrl)
        } else if (source == 3 && CommonUtil.checkApkExist(mActivity, "com.xunmeng.pinduoduo")) {
            //判断是否安装拼多多
            var url = openUrl
            if (url.contains("https://mobile.yangkeduo.com")) {
                // Only the https prefix is rewritten to the app scheme; any other URL goes to
                // ACTION_VIEW unchanged.
                url = openUrl.replace("https://mobile.yangkeduo.com", "pinduoduo://com.xunmeng.pinduoduo")
            }
            mActivity.startActivity(Intent().setAction(Intent.ACTION_VIEW).setData(Uri.parse(url)))
        } else {
            CommonUtil.openWebUrl(mActivity, openUrl)
        }
    }


    /**
     * With a token and a bound account already cached (is_tb_bind non-zero), the link opens at
     * once; otherwise the user info is fetched first. mUser must be non-null here.
     */
    private fun rqCurrentUserInfo(mActivity: AppCompatActivity, url: String) {
        val mUser = MyApplication.mUser
        if (!TextUtils.isEmpty(mUser!!.token) && mUser.userinfo != null && mUser.userinfo.getIs_tb_bind() != 0) {
            goWEB(mActivity, url, 1)
            return
        }
        val httpRequest = HttpRequest(mActivity)
        httpRequest.toGetRequest_T(API.ACCOUNT_GET_USERINFO, this, HashMap<String, String>(), CurrentUserInfoBean::class.java,
                object : HttpCallBack {
                    override fun onSuccess(bean: BaseBean<*>) {
                        if (bean.data != null) {
                            //用户信息
                            val currentUserInfoBean = bean.data as CurrentUserInfoBean
                            val mUser = MyApplication.mUser
                            // The fetched info replaces the cached userinfo, so a later tap can
                            // take the early path. When the account is bound, this tap does not
                            // open the link.
                            mUser!!.userinfo = currentUserInfoBean
                            if (currentUserInfoBean.getIs_tb_bind() == 0) {
                                getTBOauthUrl(mActivity)
                            }
                        }
                    }

                    override fun onFailed(bean: BaseBean<*>?) {
                        // Code -1 or the message "未知用户" sends the user to login; any other failure
                        // shows its message.
                        if (bean != null && bean.code == -1 || bean?.msg == "未知用户") {
                            mActivity.startActivity(Intent(mActivity, LoginActivity::class.java))
                        } else {
                            CommonUtil.showToast(mActivity, bean?.msg)
                        }
                    }
                }, true, mActivity)
    }

    private fun rqTbUrl(mActivity: AppCompatActivity, itemData: AdvertisingModel) {
        val httpRequest = HttpRequest(mActivity)
        val hashMap = HashMap<String, String>()
        // activity_id is non-empty here because advJumpTo checks it before calling this method.
        hashMap["activity_id"] = itemData.activity_id
        hashMap["activity_source"] = itemData.activity_source
        httpRequest.toGetRequest_T(API.GOODS_ADVER, mActivity, hashMap, GoodsBuyUrlBean::class.java,
                object : HttpCallBack {
                    override fun onSuccess(bean: BaseBean<*>) {
                        if (bean.data != null) {
                            val buyBean = bean.data as GoodsBuyUrlBean
                            // The returned URL re-enters checkUrl with the same advert, so it can
                            // still land in any of the host branches.
                            checkUrl(mActivity, buyBean.url, itemData)
                        }
                    }

                    override fun onFailed(bean: BaseBean<*>?) {
                        // Failures are only handled when code is 1 and data is present. A
                        // need_bind_tb of 1 starts the bind flow, otherwise the message is shown,
                        // and all other failures are silent.
                        if (bean != null && bean.code == 1 && bean.data != null) {
                            if ((bean.data as GoodsBuyUrlBean).getNeed_bind_tb() == 1) {
                                getTBOauthUrl(mActivity)
                            } else {
                                CommonUtil.showToast(mActivity, bean.msg)
                            }
                        }
                    }
                }, true, mActivity)
    }


    /**
     * Starts the native authorization flow through AlibcUtil with a new HttpRequest bound to this
     * activity.
     */
    fun getTBOauthUrl(mActivity: AppCompatActivity) {
        AlibcUtil.getTaobaoAuthByNative(mActivity, HttpRequest(mActivity))
    }
}
