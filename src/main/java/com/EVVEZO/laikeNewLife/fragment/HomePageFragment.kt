/*
 * Home screen fragment: it builds a category tab strip bound to a ViewPager, fills a banner
 * carousel and drives several popups. initData requests the banners, adds two local categories and
 * then requests the server categories, which are appended after them; initTabs turns the combined
 * list into one child page per entry. A Handler runs delayed work by message code: clipboard
 * check, red packet popup, red packet status query and activity notice. New clipboard text opens a
 * search popup, and the red packet popup leads to a claim request and then a share poster. All
 * requests share one parameter map, which each request method clears before use.
 */
package com.EVVEZO.laikeNewLife.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import cn.bingoogolapple.bgabanner.BGABanner

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.SearchPageActivity
import com.EVVEZO.laikeNewLife.activity.SearchResultsPageActivity
import com.EVVEZO.laikeNewLife.adapter.LafViewPageAdapter
import com.EVVEZO.laikeNewLife.base.BaseFragment
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.home.AdvertListBean
import com.EVVEZO.laikeNewLife.bean.home.ClassificationListBean
import com.EVVEZO.laikeNewLife.bean.home.RedPackageBean
import com.EVVEZO.laikeNewLife.bean.mine.PostersBean
import com.EVVEZO.laikeNewLife.fragment.home.HomeItemAllFragment
import com.EVVEZO.laikeNewLife.fragment.home.HomeItemGuessYouLikeFragment
import com.EVVEZO.laikeNewLife.fragment.home.HomeItemOtherFragment
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.tools.BannerTools
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.ConstantTools
import com.EVVEZO.laikeNewLife.tools.LangYaList
import com.EVVEZO.laikeNewLife.tools.ShareTools
import com.EVVEZO.laikeNewLife.tools.sharedpreferences.SharedPreferencesUtil
import com.bumptech.glide.Glide
import com.example.zhouwei.library.CustomPopWindow
import com.google.android.material.tabs.TabLayout

import xdqc.com.like.utils.Base64Utils
import xdqc.com.like.utils.ClipboardUtils

class HomePageFragment : BaseFragment() {

    private val TAG = "HomePageFragment"
    /**
     * Shared by every request; each rq method clears it first, so its contents only hold until the
     * next request method is called.
     */
    private val param: MutableMap<String, String> = HashMap()
    /**
     * Order matches tab order and the order of fragments: index 0 and 1 are the local entries, and
     * server categories start at index 2.
     */
    private val mClassificationListList = ArrayList<ClassificationListBean>()
    /**
     * Parallel to mClassificationListList; a non-empty list means initTabs has already run.
     */
    private val fragments: MutableList<Fragment> = ArrayList<Fragment>()

    private lateinit var viewPagerAdapter: LafViewPageAdapter
    /**
     * Written by getClipboard and read later by the search popup and its search button, so it
     * holds the text that opened that popup.
     */
    private var clipboardStr: CharSequence? = null//粘贴板内容
    /**
     * Assigned only in the banner success callback, right before initBanner reads it.
     */
    private lateinit var advertList: List<AdvertListBean.ListBean>
    lateinit var mViewPager: ViewPager
    /**
     * Reassigned each time the red packet popup is created; rqShareData dismisses whichever popup
     * was created last.
     */
    private lateinit var redPackagePopup: CustomPopWindow
    /**
     * Wires the search bar and the tab listener; tabs themselves are only added later, once the
     * category request succeeds.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        mViewPager = viewLayout.findViewById<ViewPager>(R.id.vp_view_home)
        viewLayout.findViewById<TextView>(R.id.tv_home_search).text = CommonUtil.htmlToString("输入商品标题，<font style=\"font-weight: bold;\" color=\"#fc345f\">搜隐藏优惠券</font>拿返利")

        viewLayout.findViewById<LinearLayout>(R.id.ll_home_searcha).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View) {
                startActivity(SearchPageActivity::class.java)
            }

        })
        //标签切换
        viewLayout.findViewById<TabLayout>(R.id.tabs_home).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val tabLayoutPosition = tab.position
                mViewPager.currentItem = tabLayoutPosition
                // Tab 0 keeps its arguments; any other tab gets the bean at the same index again,
                // e.g. selecting tab 3 puts mClassificationListList[3] into fragments[3].
                if (tab.position != 0) {
                    val bundle = Bundle()
                    bundle.putSerializable("productCatsBean", mClassificationListList[tabLayoutPosition])
                    fragments[tabLayoutPosition].arguments = bundle
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        })
    }

    override fun initData() {
        // The banner request goes out first; the two local entries are added before the category
        // request so that server items land after them.
        rqAdvertListListData()
        val bean1 = ClassificationListBean()
        bean1.name = "全部"
        mClassificationListList.add(bean1)
        val bean2 = ClassificationListBean()
        bean2.name = "猜你喜欢"
        mClassificationListList.add(bean2)
        rqClassificationListListData();
    }

    private fun rqClassificationListListData() {
        param.clear()
        mHttpRequest.toGetRequest_T(API.ACCOUNT_TYPE_LIST, this, param, ClassificationListBean::class.java, object : HttpCallBack {

            override fun onSuccess(bean: BaseBean<*>) {
                if (bean.data != null) {
                    // The data is cast to a mutable list of ClassificationListBean and appended
                    // after the local entries.
                    mClassificationListList.addAll(bean.data as MutableList<ClassificationListBean>)
                }
                // Runs even when data is null, so the tab strip still gets the two local entries.
                initTabs()//初始化
            }

            override fun onFailed(bean: BaseBean<*>?) {
                // On failure only a toast is shown and no tabs or pages are built.
                CommonUtil.showToast(context, bean?.msg)
            }
        }, false, activity)
    }

    //初始化tabs
    private fun initTabs(){
        // Guards against building tabs twice if the category callback arrives again.
        if (fragments.size > 0) return
        // Counts the list index: 0 gives HomeItemAllFragment, 1 gives
        // HomeItemGuessYouLikeFragment, 2 and up give HomeItemOtherFragment; with three server
        // categories there are five pages and indices 2, 3 and 4 are Other pages.
        var i = -1
        mClassificationListList.forEach {
            i++
            viewLayout.findViewById<TabLayout>(R.id.tabs_home).addTab(viewLayout.findViewById<TabLayout>(R.id.tabs_home).newTab().setText(it.name))
            val bundle = Bundle()
            // Every page receives its category bean under "productCatsBean", the same key the tab
            // listener uses.
            bundle.putSerializable("productCatsBean", it)
            val fragment: BaseFragment = if (i == 0) {
                HomeItemAllFragment()
            } else if (i == 1) {
                HomeItemGuessYouLikeFragment()
            } else {
                HomeItemOtherFragment()
            }
            fragment.arguments = bundle
            fragments.add(fragment)
        }
        // Built with childFragmentManager so the pages are managed by this fragment; the adapter
        // gets the same category list and fragment list.
        viewPagerAdapter = LafViewPageAdapter(
                childFragmentManager, mClassificationListList, fragments)
        viewLayout.findViewById<ViewPager>(R.id.vp_view_home).adapter = viewPagerAdapter
        // Links tab strip and pager so swiping and tab taps stay in step.
        viewLayout.findViewById<TabLayout>(R.id.tabs_home).setupWithViewPager(viewLayout.findViewById<ViewPager>(R.id.vp_view_home))
    }

    private fun rqAdvertListListData() {
        param.clear()
        // The banner request carries a symbol parameter; later requests clear it.
        param["symbol"] = "sybanner"
        mHttpRequest.toGetRequest_T(API.ACCOUNT_ADVERT_LIST, this, param, AdvertListBean::class.java, object : HttpCallBack {

            override fun onSuccess(bean: BaseBean<*>) {
                Log.d(TAG, "onSuccess返回：" + bean.code + " >>msg:" + bean.msg)
                // The banner is only set up when data is present, otherwise advertList stays
                // unassigned.
                if (bean.data != null) {
                    val advertListBean = bean.data as AdvertListBean
                    advertList = advertListBean.list
                    initBanner(viewLayout.findViewById<BGABanner>(R.id.banner_homePage));//初始化banner广告
                }
            }

            override fun onFailed(bean: BaseBean<*>?) {
                Log.d(TAG, "onFailed返回：" + bean?.code + " >>msg:" + bean?.msg)
            }
        }, false, activity)
    }

    /**
     * 初始化banner广告
     */
    private fun initBanner(banner: BGABanner) {
        // The callback can arrive after the activity has gone or is finishing, so the banner setup
        // is skipped then.
        if (activity == null || activity!!.isFinishing) {
            return
        }
        // R.mipmap.loadfail_long is the image passed for failed loads.
        BannerTools.initBanner0(activity!!, banner, advertList, 5, true, R.mipmap.loadfail_long)
    }

    /** 延迟查询粘贴板的内容 */
    fun handlerClipboard(delayedTime: Long) {
        // Message 0 runs getClipboard after the given delay in milliseconds.
        handler.sendEmptyMessageDelayed(0, delayedTime)
    }

    /**
     * 0:查询粘贴板的内容
     * 1:显示红包弹出框
     * 2:查询新人是否领取了现金红包
     * 3:请求活动公告
     */
    private val handler: Handler = object : Handler() {
        // Message 1 shows the red packet popup with an empty amount, so its amount texts keep
        // their layout defaults.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> getClipboard()
                1 -> createPopupWindoRedPackage("")
                2 -> rqRedPackage()
                // The notice request only runs while the activity exists and is not finishing.
                3 -> if (activity != null && !activity!!.isFinishing) {
                    LangYaList.getActiveAlert(activity!!, mHttpRequest, true)
                }
            }
        }
    }

    fun getClipboard() {
        // Read on the handler, after the delay requested by handlerClipboard.
        clipboardStr = ClipboardUtils.getText(context)
        Log.d(TAG, "粘贴板内容：" + clipboardStr)
        // Empty or null clipboard text ends the check without a popup.
        if (!TextUtils.isEmpty(clipboardStr)) {
            val lastContent = SharedPreferencesUtil.getClipboardKey(activity)
            // Text is compared with the value kept in shared preferences and stored before the
            // popup opens, so the same text never pops up twice in a row: copying "abc" twice
            // gives a popup only the first time.
            if (clipboardStr.toString() != lastContent) {
                SharedPreferencesUtil.setClipboardKey(activity, clipboardStr.toString())
                createPopupWindo()
            }
        }
    }

    private fun createPopupWindo() {
        // Returns quietly when the fragment is no longer attached.
        val mContext = context ?: return
        val contentView: View = LayoutInflater.from(mContext).inflate(R.layout.pop_intelligent_search_layout, null)
        // The builder chain returns the shown popup, which is kept for the dismiss calls in the
        // button handlers.
        val searchPopup = CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView) //显示的布局
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBgDarkAlpha(0.7f) // 控制亮度
                .enableBackgroundDark(true) //背景是否昏暗
                .create()
                .showAtLocation(contentView, Gravity.CENTER, 0, 0)
        contentView.findViewById<TextView>(R.id.tv_intelligentSearch_content).text = clipboardStr
        contentView.findViewById<TextView>(R.id.tv_intelligentSearch_cancel).setOnClickListener { searchPopup.dissmiss() }
        contentView.findViewById<TextView>(R.id.tv_intelligentSearch_search)
                .setOnClickListener {
                    searchPopup.dissmiss()
                    // The results screen gets the clipboard text as "keywords" and source 1.
                    startActivity(Intent().setClass(context!!, SearchResultsPageActivity::class.java)
                            .putExtra("keywords", clipboardStr.toString())
                            .putExtra("source", 1))
                }
    }

    /**延迟请求活动公告*/
    fun isShowRedPackage(isInit: Boolean) {
        // Always posts message 3 with a 1500 ms delay, so the notice request passes through the
        // handler's activity check.
        handler.sendEmptyMessageDelayed(3, 1500)
    }

    /**请求是否已经领取新人红包接口*/
    private fun rqRedPackage() {
        param.clear()
        mHttpRequest.toGetRequest_T(API.RED_ENVELOPE_ISGET, this, param, RedPackageBean::class.java, object : HttpCallBack {

            override fun onSuccess(bean: BaseBean<*>) {
                if (bean.data != null) {
                    val redBean = bean.data as RedPackageBean
                    // Status 0 shows the popup with the returned money; any other status marks the
                    // packet as claimed and requests the activity notice at once.
                    if (redBean.status == 0) {
                        val money = redBean.money
                        createPopupWindoRedPackage(money)
                    } else {
                        //已经领取
                        ConstantTools.setGetRedPackage(true)
                        //请求公告
                        if (activity != null) {
                            LangYaList.getActiveAlert(activity!!, mHttpRequest, true)
                        }
                    }
                }
            }

            override fun onFailed(bean: BaseBean<*>?) {
                Log.d(TAG, "请求是否领取新人红包onFailed返回：" + bean?.code + " >>msg:" + bean?.msg)
                // On failure the flow falls back to a clipboard check after 100 ms.
                handlerClipboard(100)
            }
        }, false, activity)
    }

    /**请求新人领取红包接口*/
    private fun rqRedPackageGet(contentView: View) {
        param.clear()
        mHttpRequest.toGetRequest_T(API.RED_ENVELOPE_GET, this, param, BaseBean::class.java, object : HttpCallBack {

            override fun onSuccess(bean: BaseBean<*>) {
                // On success the claim is recorded and the same popup view swaps its envelope
                // section for the claimed section, where the share button lives.
                ConstantTools.setGetRedPackage(true)
                contentView.findViewById<LinearLayout>(R.id.ll_redEnvelope).visibility = View.GONE
                contentView.findViewById<LinearLayout>(R.id.ll_redEnvelope_get).visibility = View.VISIBLE
            }

            override fun onFailed(bean: BaseBean<*>?) {
                Log.d(TAG, "领取新人红包onFailed返回：" + bean?.code + " >>msg:" + bean?.msg)
            }
        }, true, activity)
    }

    /** 新人红包弹出框*/
    private fun createPopupWindoRedPackage(amount: String) {
        val mContext = context ?: return
        // Counts dismissals of this popup instance; its side effects run only on the first one.
        var clickI = 0
        val contentView: View = LayoutInflater.from(mContext).inflate(R.layout.pop_red_envelope_layout, null)
        redPackagePopup = CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView) //显示的布局
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setBgDarkAlpha(1.0f) // 控制亮度
                .setOnDissmissListener {
                    clickI++
                    Log.d("HomePageFragment", "点击clickI关闭：" + clickI.toString())
                    // First dismissal: the floating icon is shown if the packet is still
                    // unclaimed, and a clipboard check follows after 100 ms; clickI becoming 2 on
                    // a later dismissal does nothing.
                    if (clickI == 1) {
                        if (!ConstantTools.isGetRedPackage()) {
                            viewLayout.findViewById<ImageView>(R.id.img_redPckage_icon).visibility = View.VISIBLE//显示红包领取图标
                        }
                        Glide.with(this).load(R.mipmap.ic_red_package_icon).into(viewLayout.findViewById<ImageView>(R.id.img_redPckage_icon))
                        handlerClipboard(100)
                    }
                }
                .enableBackgroundDark(false) //背景是否昏暗
                .create()
                .showAtLocation(contentView, Gravity.CENTER, 0, 0)
        contentView.findViewById<ImageView>(R.id.img_red_close).setOnClickListener { redPackagePopup.dissmiss() }
        // An empty amount, as from message 1, leaves the amount, unit and tip texts unchanged.
        if (!TextUtils.isEmpty(amount)) {
            contentView.findViewById<TextView>(R.id.tv_redPackage_amount).text = amount
            contentView.findViewById<TextView>(R.id.tv_redPackage_y).text = "元"
            contentView.findViewById<TextView>(R.id.tv_redPackage_tip).text = resources.getString(R.string.str_envelopeMax)
        }
        contentView.findViewById<ImageView>(R.id.img_redPackage_receive)
                .setOnClickListener {
                    // The claimed text is formatted from R.string.str_envelopeGet with the same
                    // amount shown in the popup.
                    contentView.findViewById<TextView>(R.id.tv_redPackage_getAmouant).text = getString(R.string.str_envelopeGet, amount)
                    rqRedPackageGet(contentView)
                }
        //领取后点击分享
        contentView.findViewById<ImageView>(R.id.img_redPackage_get)
                .setOnClickListener { rqShareData() }
        //点击红包图标
        viewLayout.findViewById<ImageView>(R.id.img_redPckage_icon)
                .setOnClickListener {
                    // Tapping the floating icon hides it and queues the activity notice request,
                    // not a new red packet popup.
                    viewLayout.findViewById<ImageView>(R.id.img_redPckage_icon).visibility = View.GONE//隐藏红包领取图标
                    isShowRedPackage(false)
                }
    }

    //分享
    private fun rqShareData() {
        param.clear()
        // The poster endpoint is called with the "/first_reward" path suffix.
        mHttpRequest.toGetRequest_T(API.POSTER_GETQR + "/first_reward", this, param, PostersBean::class.java, object : HttpCallBack {

            override fun onSuccess(bean: BaseBean<*>) {
                // The popup is dismissed before the data is checked, which also fires its dismiss
                // listener.
                redPackagePopup.dissmiss()//弹框消失
                if (bean.data != null) {
                    val postersBean = bean.data as PostersBean
                    // The poster image arrives as Base64 text and is decoded to a bitmap for the
                    // share popup.
                    ShareTools.createPopupShareBitmap(activity!!, Base64Utils.base64ToBitmap(postersBean.imgData))
                }
            }

            override fun onFailed(bean: BaseBean<*>?) {
                CommonUtil.showToast(context, bean?.msg)
            }
        }, true, activity)
    }

    override fun onStart() {
        super.onStart()
        // Banner autoplay follows the fragment lifecycle: it starts in onStart and stops in
        // onStop.
        viewLayout.findViewById<BGABanner>(R.id.banner_homePage).startAutoPlay()// 开始自动轮播
    }

    override fun onStop() {
        super.onStop()
        viewLayout.findViewById<BGABanner>(R.id.banner_homePage).stopAutoPlay()// 停止自动轮播
    }


    /**
     * Layout resource for this fragment, supplied to BaseFragment.
     */
    override fun getLayout(): Int {
        return R.layout.fragment_home_page_layout
    }

}
