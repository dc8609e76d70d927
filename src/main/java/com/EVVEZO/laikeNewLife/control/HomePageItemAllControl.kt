/*
 * Builds and drives the scrolling home "all" page: a RecyclerView whose header holds banners, ad
 * blocks, a notice ticker, a flash-sale section, a tabbed category pager and a hot-item strip, and
 * whose body is a paged goods list. The constructor stores the activity, root view and request
 * helper, then initView sets up the list, header and footer, and initHeader fires every header
 * request. Each rq method clears the shared param map, fills it and binds the reply into headView
 * in its callback. Scroll callbacks track oldScrollY, which decides banner autoplay, the
 * background color posted on EventBus, the back-to-top button and the floating image's margin.
 * Pull-to-refresh resets paging and re-requests the data, and reaching the bottom loads the next
 * page.
 */
package com.EVVEZO.laikeNewLife.control

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import cn.bingoogolapple.bgabanner.BGABanner

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.home.HomeHotStyleActivity
import com.EVVEZO.laikeNewLife.activity.home.NoticeDetailsActivity
import com.EVVEZO.laikeNewLife.adapter.ContractManAdapter
import com.EVVEZO.laikeNewLife.adapter.goods20.Avd04Adatpter
import com.EVVEZO.laikeNewLife.adapter.goods20.GoodsHomeAdatpter
import com.EVVEZO.laikeNewLife.adapter.goods20.GoodsListAdatpter
import com.EVVEZO.laikeNewLife.adapter.goods20.JpqxyplgAdatpter
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.advertising.Advertising03Bean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsAllListBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsList
import com.EVVEZO.laikeNewLife.bean.goods.GoodsList20Bean
import com.EVVEZO.laikeNewLife.bean.goods20.AdvertisingBean
import com.EVVEZO.laikeNewLife.bean.goods20.AdvertisingModel
import com.EVVEZO.laikeNewLife.bean.home.ClassificationListBean
import com.EVVEZO.laikeNewLife.bean.home.FloatBean
import com.EVVEZO.laikeNewLife.bean.home.NoticBean
import com.EVVEZO.laikeNewLife.bean.home.NoticListBean
import com.EVVEZO.laikeNewLife.control.goods.SecondsKillControl
import com.EVVEZO.laikeNewLife.fragment.home.HomeTypeFragment
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.httpRequest.HttpRequest
import com.EVVEZO.laikeNewLife.listener.OnLoaderMoreBackListener
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.ConstantTools
import com.EVVEZO.laikeNewLife.tools.GlideLoadUtils
import com.EVVEZO.laikeNewLife.tools.ScreenUtils
import com.EVVEZO.laikeNewLife.tools.WrapContentLinearLayoutManager
import com.EVVEZO.laikeNewLife.view.FotterView
import com.google.android.material.tabs.TabLayout
import com.xiaosu.view.text.DataSetAdapter
import com.xiaosu.view.text.VerticalRollingTextView

import org.greenrobot.eventbus.EventBus

/**
 * 首页综合 控制
 */
class HomePageItemAllControl(activity: AppCompatActivity, view: View, httpRequest: HttpRequest?)
    : BaseControl(),
    SwipeRefreshLayout.OnRefreshListener,
    OnLoaderMoreBackListener {
    /**
     * Shared query map for every request here; each rq method clears it first, so entries from one
     * request are not carried into the next.
     */
    private val param = HashMap<String, String>()

    /**
     * Page number sent to the goods list request; onRefresh resets it to 1 and
     * onLoaderMoreListener increments it before asking for the next page.
     */
    private var page = 1

    /**
     * Accumulated goods rows backing mAdapter; each page reply is appended, and it is emptied only
     * by onRefresh.
     */
    private val dataSource = ArrayList<GoodsList>()

    /**
     * Rows from the latest page reply; its size decides the footer state in rqHotData.
     */
    private var dataList: MutableList<GoodsList> = ArrayList()

    private lateinit var mAdapter: GoodsHomeAdatpter

    private lateinit var footerView: FotterView

    /**
     * Set to dataSource.size just before a page is appended, so if the last page added nothing the
     * two stay equal and further load-more calls return early. Example: page 2 adds 15 rows, so
     * oldSize=15 and size=30; page 3 adds 0, so oldSize=30 and size=30, and load-more stops.
     */
    private var oldSize = 0 // 切换页面时保存加载前的dataSource的size

    private lateinit var recyclerView: RecyclerView

    /**
     * Running sum of every dy seen by the scroll listener. Only the back-to-top click sets it back
     * to 0.
     */
    private var oldScrollY = 0

    private lateinit var advertising: AdvertisingBean

    private lateinit var linearManager: LinearLayoutManager

    private lateinit var KillControl: SecondsKillControl

    private lateinit var headView: View

    private lateinit var radioButtonArr: Array<RadioButton>

    /**
     * bg_color of the banner page on screen, posted again whenever the banner comes back into
     * view.
     */
    private var lastBGColor: String

    /**
     * Scroll threshold of 150dp in pixels; once oldScrollY reaches it the banner counts as
     * scrolled away.
     */
    private val bannerHeight: Int by lazy {
        CommonUtil.dp2px(fragmentActivity, 150f)
    }

    /**
     * Mirrors the hidden flag from onHiddenChanged so banner page changes post no color while
     * hidden.
     */
    private var isHidden = false

    /**
     * viewLayout, fragmentActivity and mHttpRequest must be assigned before initView, because
     * everything it builds reads them.
     */
    init {
        this.viewLayout = view
        this.fragmentActivity = activity
        this.mHttpRequest = httpRequest

        initView()

        lastBGColor = ""

    }

    /**
     * Returns early when rows already exist. Otherwise it wires the list, refresh listener, header
     * and footer, and then starts the header requests.
     */
    private fun initView() {
        if (dataSource.size > 0) {
            return
        }

        recyclerView = viewLayout.findViewById(R.id.rv_home_superHotStyle)
        viewLayout.findViewById<SwipeRefreshLayout>(R.id.srl_home).setOnRefreshListener(this)

        footerView = FotterView(fragmentActivity)

        mAdapter = GoodsHomeAdatpter(fragmentActivity, dataSource, false)
        linearManager = WrapContentLinearLayoutManager(fragmentActivity)
        setLoaderMore0(recyclerView, linearManager, null, viewLayout.findViewById(R.id.srl_home), mAdapter, this)

        // Inflated without a parent and added as the adapter header, so every later header lookup
        // goes through headView, not viewLayout.
        headView = LayoutInflater.from(fragmentActivity).inflate(R.layout.header_homepage_all_layout, null)
        mAdapter.addHeaderView(headView)

        mAdapter.addFooterView(footerView.getContentView())

        // Runs after the header is attached, so the request callbacks bind into views that are
        // already part of the list.
        initHeader()

        scrollToTop()
    }

    /**
     * Hooks the "more" link, creates the flash-sale control on the header and gives the hot-style
     * list its layout manager before its adapter arrives. It then starts the floating-image,
     * category, ad, notice, hot-style and goods-list requests one after another.
     */
    private fun initHeader() {
        headView.findViewById<TextView>(R.id.tv_home_hotStyleMore).setOnClickListener {
            startActivity(fragmentActivity, HomeHotStyleActivity::class.java)
        }
        KillControl = SecondsKillControl(fragmentActivity, headView, mHttpRequest)
        KillControl.rqGoodsKillPointData(1)

        headView.findViewById<RecyclerView>(R.id.rv_homePage_hotStyle).layoutManager =
            WrapContentLinearLayoutManager(fragmentActivity)

        rqLuckyDraw()

        initTypePage()

        rqAdvertListData()
        rqNoticData()
        rqGoodsListData()
        rqHotData()
    }

    /**
     * Made on the first idle scroll state and reused after that, so pending restore messages can
     * be cancelled.
     */
    private var luckyDrawHandler: Handler? = null

    private var rvNewState = 0 // 0: SCROLL_STATE_IDLE;  1:SCROLL_STATE_DRAGGING

    /**
     * Requests the floating corner image. The image is shown only when a reply arrives with a
     * non-empty img_url; otherwise it is left as the layout declares it.
     */
    private fun rqLuckyDraw() {
        param.clear()
        mHttpRequest?.toGetRequest_T(API.HOME_ADVERT_FLOAT, fragmentActivity, param, FloatBean::class.java,
            object : HttpCallBack {
                override fun onSuccess(bean: BaseBean<*>) {
                    if (null != bean.data) {
                        val ret = bean.data as AdvertisingModel
                        if (TextUtils.isEmpty(ret.img_url)) {
                            return
                        }
                        bindLuckyDraw(ret)
                    }
                }

                override fun onFailed(bean: BaseBean<*>?) {
                    CommonUtil.showToast(fragmentActivity, bean?.msg)
                }
            }, false, fragmentActivity)
    }

    /**
     * Makes the floating image visible, loads it at 75dp wide and sends clicks to the ad's jump
     * target.
     */
    private fun bindLuckyDraw(ret: AdvertisingModel) {
        viewLayout.findViewById<ImageView>(R.id.img_home0_luckyDraw).visibility = View.VISIBLE
        GlideLoadUtils.getInstance().glideLoadWidth(fragmentActivity, ret.img_url,
            viewLayout.findViewById<ImageView>(R.id.img_home0_luckyDraw), R.mipmap.loadfail,
            ScreenUtils.dp2px(fragmentActivity, 75f))
        viewLayout.findViewById<ImageView>(R.id.img_home0_luckyDraw).setOnClickListener {
            BannerControl.advJumpTo(fragmentActivity, ret)
        }
    }

    // 更新 位置
    private fun updateLuckyDrawPos(newState: Int) {
        // Drives the floating image through two margin states. The first non-idle state moves its
        // right margin to -45dp, and rvNewState keeps this from repeating during the same scroll.
        // Each idle state (re)starts a 5000ms timer, and message 1 then restores the 10dp margin
        // and resets rvNewState. Example: the list stops at t=0 and stops again at t=3s, so the
        // first message is removed and the restore happens at t=8s.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (null == luckyDrawHandler) {
                luckyDrawHandler = object : Handler() {
                    override fun handleMessage(msg: Message) {
                        super.handleMessage(msg)
                        if (1 == msg.what) {
                            rvNewState = 0
                            ScreenUtils.setMargin(viewLayout.findViewById<ImageView>(R.id.img_home0_luckyDraw),
                                0, 0, dp10, 0)
                        }
                    }
                }
            } else {
                // A pending restore is dropped so only the latest idle state's timer fires.
                luckyDrawHandler?.removeMessages(1)
            }
            luckyDrawHandler?.sendEmptyMessageDelayed(1, 5000)
        } else if (0 == rvNewState) {
            rvNewState = 1
            ScreenUtils.setMargin(viewLayout.findViewById<ImageView>(R.id.img_home0_luckyDraw), 0, 0, dpMinus45, 0)
        }
    }

    // 请求 商品 列表 数据
    private fun rqGoodsListData() {
        // Fetches three hot-style items (page 1, size 3) and sets a fresh GoodsListAdatpter on the
        // header strip for each reply.
        param.clear()
        param["page"] = "1"
        param["size"] = "3"
        mHttpRequest?.toGetRequest_T(API.GOODS_HOTSTYLE, this, param, GoodsList20Bean::class.java,
            object : HttpCallBack {
                override fun onSuccess(bean: BaseBean<*>) {
                    dataList.clear()
                    if (null != bean.data) {
                        val ret = bean.data as MutableList<GoodsList20Bean>
                        headView.findViewById<RecyclerView>(R.id.rv_homePage_hotStyle).adapter =
                            GoodsListAdatpter(fragmentActivity, ret, true)
                    }
                }

                override fun onFailed(bean: BaseBean<*>?) {
                    CommonUtil.showToast(fragmentActivity, bean?.msg)
                }
            }, false, fragmentActivity)
    }

    /**
     * Fetches one goods page of 15 items with pos 2 and appends it to dataSource. Both success and
     * failure stop the refresh spinner.
     */
    private fun rqHotData() {
        param.clear()
        param["page"] = page.toString()
        param["size"] = "15"
        param["pos"] = "2"
        mHttpRequest?.toGetRequest_T(API.ACCOUNT_GOODS_LIST, this, param, GoodsAllListBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                dataList.clear()
                // Recorded before the append, even when data is null, so onLoaderMoreListener can
                // compare sizes afterwards.
                oldSize = dataSource.size // 保存切换前的数据
                if (null != bean.data) {
                    val ret = bean.data as GoodsAllListBean
                    dataList = ret.list
                    dataSource.addAll(dataList)
                    mAdapter.setList(dataSource)
                }
                // Under 10 items marks the end of the list. On page 1 the end state is replaced by
                // LOADING_COMPLETE. Example: page 1 with 8 items ends as COMPLETE, page 3 with 8
                // items stays END, and a page of exactly 15 leaves the footer unchanged.
                if (dataList.size < 10) {
                    footerView.setLoadState(footerView.LOADING_END)
                    if (page == 1) { // 数据 没有 超过
                        footerView.setLoadState(footerView.LOADING_COMPLETE)
                    }
                }
                viewLayout.findViewById<SwipeRefreshLayout>(R.id.srl_home).isRefreshing = false
            }

            override fun onFailed(bean: BaseBean<*>?) {
                viewLayout.findViewById<SwipeRefreshLayout>(R.id.srl_home).isRefreshing = false
                CommonUtil.showToast(fragmentActivity, bean?.msg)
            }
        }, false, fragmentActivity)
    }

    /**
     * Builds four tabs, each backed by a HomeTypeFragment whose ClassificationListBean id is the
     * tab index plus 1 (1..4). The four radio dots follow the selected tab.
     */
    private fun initTypePage() {
        radioButtonArr = arrayOf(headView.findViewById<RadioButton>(R.id.rb_dot_0),
            headView.findViewById(R.id.rb_dot_1),
            headView.findViewById(R.id.rb_dot_2),
            headView.findViewById(R.id.rb_dot_3),
        )
        val tabLayout = headView.findViewById<TabLayout>(R.id.tabs_home_menu)
        val mViewPager = headView.findViewById<ViewPager>(R.id.vp_homePage_type)

        val titles = arrayOf(
            "推荐", "购物", "生活", "充值",
        )

        val fragments = ArrayList<Fragment>()
        val tabs: MutableList<String> = ArrayList()
        for (tab in 0..3) {
            tabLayout.addTab(tabLayout.newTab().setText(titles[tab]))
            val productCatsBean = ClassificationListBean()
            productCatsBean.id = tab + 1

            val fragment = HomeTypeFragment()
            tabs.add(titles[tab])
            val bundle = Bundle()
            bundle.putSerializable("productCatsBean", productCatsBean)
            fragment.arguments = bundle
            fragments.add(fragment)
        }

        val contractManAdapter = ContractManAdapter(fragmentActivity.supportFragmentManager, tabs, fragments)
        // A limit of 4 keeps every category page's fragment alive while the user switches tabs.
        mViewPager.offscreenPageLimit = 4
        mViewPager.adapter = contractManAdapter
        tabLayout.setupWithViewPager(mViewPager)

        // Child 0 of a TabLayout is its tab strip; giving it middle dividers puts a 12dp-padded
        // separator between tabs.
        val linearLayout = tabLayout.getChildAt(0) as LinearLayout
        linearLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        linearLayout.dividerDrawable = ContextCompat.getDrawable(fragmentActivity, R.drawable.shape_tab)
        linearLayout.dividerPadding = ScreenUtils.dp2px(fragmentActivity, 12f)

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) { // 页面切换
                val index = tab.position
                // position runs 0..3, matching the four entries of radioButtonArr.
                radioButtonArr[index].isChecked = true
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    // 请求顶部广告位 数据 列表
    private fun rqAdvertListData() {
        // Asks for all five ad slots in one call via the comma-joined symbol list, and setAdvert
        // binds each field of the reply. Nothing is bound if the activity is finishing. Failures
        // are ignored, and advertising stays uninitialized until a reply with data arrives.
        param.clear()
        param["symbol"] = "syflxggw,jgqxhdss,jgqxyplg,jgqxypsg,jgqxyps"
        mHttpRequest?.toGetRequest_T(API.ACCOUNT_ADVERT_LIST, fragmentActivity, param, AdvertisingBean::class.java,
            object : HttpCallBack {
                override fun onSuccess(bean: BaseBean<*>) {
                    if (null != bean.data) {
                        if (fragmentActivity.isFinishing) {
                            return
                        }
                        advertising = bean.data as AdvertisingBean
                        setAdvert(advertising)
                    }
                }

                override fun onFailed(bean: BaseBean<*>?) {
                }
            }, false, fragmentActivity)
    }

    /**
     * Binds each slot only when its field is non-null. The quick-grab block is always delegated so
     * bindJgqxypsg can choose a layout itself.
     */
    private fun setAdvert(data: AdvertisingBean) {
        if (null != data.jgqxhdss) { // banner 1
            BannerControl.initBanner(fragmentActivity, headView.findViewById(R.id.banner_homePage_itemAll_1),
                data.jgqxhdss!!, 10)
        }

        if (null != data.syflxggw) { // banner
            initBanner(data.syflxggw!!)
        }

        if (null != data.jgqxyplg) {
            bindJgqxyplg(data.jgqxyplg!!)
        }

        bindJgqxypsg(data.jgqxypsg, data.jgqxyps)
    }

    /**
     * Picks one of two layouts. With at least 4 quick-grab items it shows a 4-column grid and
     * hides the avd03 block. Otherwise, if avd03 exists, it shows its left banner and binds the
     * first two right images, provided rgt holds 2 or more entries. Example: 3 quick-grab items
     * plus avd03 gives the avd03 layout; neither present changes nothing.
     */
    private fun bindJgqxypsg(quicklyGrab: MutableList<AdvertisingModel>?, avd03: Advertising03Bean?) {
        if (null != quicklyGrab && 4 <= quicklyGrab.size) {
            headView.findViewById<LinearLayout>(R.id.ll_home_avd03).visibility = View.GONE
            headView.findViewById<RecyclerView>(R.id.rv_home_all_quicklyGrab).visibility = View.VISIBLE
            headView.findViewById<RecyclerView>(R.id.rv_home_all_quicklyGrab).layoutManager =
                GridLayoutManager(fragmentActivity, 4)
                    headView.findViewById<RecyclerView>(R.id.rv_home_all_quicklyGrab).adapter = Avd04Adatpter(fragmentActivity, quicklyGrab)
            return
        } else if (null != avd03) {
            headView.findViewById<LinearLayout>(R.id.ll_home_avd03).visibility = View.VISIBLE
            headView.findViewById<RecyclerView>(R.id.rv_home_all_quicklyGrab).visibility = View.GONE
            BannerControl.initBanner(fragmentActivity, headView.findViewById<BGABanner>(R.id.banner_home_avd03),
                avd03.lft, 3)
            val rightAdvert = avd03.rgt
            if (rightAdvert.size < 2) {
                return
            }
            val imgViews = arrayOf(headView.findViewById<ImageView>(R.id.img_home_avd03_1),
                headView.findViewById<ImageView>(R.id.img_home_avd03_2))
            // index is captured fresh in each loop pass, so each image's click opens its own ad.
            for (index in 0..1) {
                GlideLoadUtils.getInstance().glideLoad(fragmentActivity, rightAdvert[index].img_url, imgViews[index],
                    R.mipmap.loadfail, 5)

                imgViews[index].setOnClickListener {
                    BannerControl.advJumpTo(fragmentActivity, rightAdvert[index])
                }
            }
        }
    }

    /**
     * Shows a 2-column grid only for a non-empty list; an empty list leaves the view as it was.
     */
    private fun bindJgqxyplg(ret: MutableList<AdvertisingModel>) {
        if (0 < ret.size) {
            headView.findViewById<RecyclerView>(R.id.rv_jgqxyplg).visibility = View.VISIBLE
            headView.findViewById<RecyclerView>(R.id.rv_jgqxyplg).layoutManager =
                GridLayoutManager(fragmentActivity, 2)
                    headView.findViewById<RecyclerView>(R.id.rv_jgqxyplg).adapter = JpqxyplgAdatpter(fragmentActivity, ret)
        }
    }

    /**
     * Hides the banner for an empty list. Otherwise it posts the first page's color right away,
     * and on later page changes posts only while scrolled above bannerHeight and not hidden.
     */
    private fun initBanner(ret: List<AdvertisingModel>) {
        if (ret.size < 1) {
            headView.findViewById<BGABanner>(R.id.banner_homePage_itemAll).visibility = View.GONE
            return
        }

        ScreenUtils.getCalculatePercentage(fragmentActivity, 1080, 560)
        ScreenUtils.dp2px(fragmentActivity, 10f)

        BannerControl.initBanner(fragmentActivity, headView.findViewById(R.id.banner_homePage_itemAll), ret)

        lastBGColor = ret[0].bg_color
        sendEvent(lastBGColor)

        headView.findViewById<BGABanner>(R.id.banner_homePage_itemAll).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                lastBGColor = ret[position].bg_color
                if (oldScrollY < bannerHeight && !isHidden) {
                    sendEvent(lastBGColor)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    // 下拉刷新
    override fun onRefresh() {
        // Resets paging and oldSize, then clears any loaded rows. It removes the list's child
        // views only when the last visible position is at or past dataSource.size, and sets the
        // footer back to COMPLETE.
        page = 1
        oldSize = 0
        if (dataSource.size > 0) {
            if (linearManager.findLastVisibleItemPosition() >= dataSource.size) {
                viewLayout.findViewById<RecyclerView>(R.id.rv_home_superHotStyle).removeAllViews()
            }

            dataSource.clear()
            mAdapter.notifyDataSetChanged()
            footerView.setLoadState(footerView.LOADING_COMPLETE)
        }

        // Ads are fetched again only if no successful reply has been stored yet; loaded ads are
        // kept across refreshes.
        if (!this::advertising.isInitialized) {
            rqAdvertListData()
        }

        rqNoticData()

        // Reloads the flash-sale data, the notices, the hot strip and page 1 of goods alongside
        // the list reset.
        KillControl.rqGoodsKillPointData(1)

        rqGoodsListData()

        rqHotData()
    }

    // 加载更多
    override fun onLoaderMoreListener() {
        // Called by the scroll listener at the bottom. It asks for the next page only if the
        // previous page grew dataSource; otherwise the list is treated as exhausted.
        if (oldSize == dataSource.size) { // 数据 没有 超过
            return
        }
        footerView.setLoadState(footerView.LOADING)
        page++
        rqHotData()
    }

    /**
     * Hiding stops banner autoplay and posts an empty color. Showing again resumes both only while
     * the view is scrolled above bannerHeight.
     */
    fun onHiddenChanged(hidden: Boolean) {
        this.isHidden = hidden
        if (hidden) {
            headView.findViewById<BGABanner>(R.id.banner_homePage_itemAll).stopAutoPlay()
            sendEvent("")
        } else if (oldScrollY < bannerHeight) {
            headView.findViewById<BGABanner>(R.id.banner_homePage_itemAll).startAutoPlay()
            sendEvent(lastBGColor)
        }
    }

    /**
     * Attaches the layout manager, optional decoration, refresh colors and adapter, and installs
     * the scroll listener that feeds load-more, the floating image and banner tracking. The later
     * cast means the layout manager must be a LinearLayoutManager.
     */
    private fun setLoaderMore0(
        rvList: RecyclerView,
        layoutManager: RecyclerView.LayoutManager,
        decoration: RecyclerView.ItemDecoration?,
        srl: SwipeRefreshLayout,
        adapter: RecyclerView.Adapter<*>,
        onLoaderMoreBack: OnLoaderMoreBackListener,
    ) {

        rvList.layoutManager = layoutManager
        if (null != decoration) {
            rvList.addItemDecoration(decoration)
        }
        srl.setColorSchemeColors(Color.parseColor("#4DB6AC"))

        (rvList.itemAnimator as SimpleItemAnimator?)!!.supportsChangeAnimations = false // 取消 数据 异常 刷新动画


        // Stable ids, together with disabled change animations, let item updates rebind without
        // the change animation.
        adapter.setHasStableIds(true)
        rvList.adapter = adapter

        val scrollLayoutManager = rvList.layoutManager as LinearLayoutManager

        rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 上滑加载更多处理

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Load-more fires when scrolling settles, the list cannot move further down,
                    // and no refresh is running.
                    if (!recyclerView.canScrollVertically(1) && !srl.isRefreshing) {
                        onLoaderMoreBack.onLoaderMoreListener()
                    }
                }

                // 右下角 图标 处理
                updateLuckyDrawPos(newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollLayoutManager.let {
                    isSlidingUpward = dy > 0
                }

                // The banner state is recomputed on every scroll event. Once oldScrollY reaches
                // bannerHeight, autoplay stops and an empty color is posted; below it, autoplay
                // restarts and lastBGColor is posted again. Example: at 3x density bannerHeight is
                // 450px, so 500px scrolled stops the banner.
                oldScrollY += dy

                if (oldScrollY >= bannerHeight) {
                    headView.findViewById<BGABanner>(R.id.banner_homePage_itemAll).stopAutoPlay()
                    sendEvent("")
                } else {
                    headView.findViewById<BGABanner>(R.id.banner_homePage_itemAll).startAutoPlay()
                    sendEvent(lastBGColor)
                }

                // The back-to-top button appears only after more than 2000px of net downward
                // scroll.
                viewLayout.findViewById<ImageView>(R.id.img_home0_toTop).visibility =
                    if (oldScrollY <= 2000) View.GONE else View.VISIBLE
            }
        }
        )
    }

    /**
     * Pixel margins for the floating image's resting (10dp) and tucked (-45dp) positions, used by
     * updateLuckyDrawPos.
     */
    private val dp10 = ScreenUtils.dp2px(fragmentActivity, 10f)
    private var dpMinus45 = ScreenUtils.dp2px(fragmentActivity, -45f)

    // 右下角 倒计时
    fun initTask() {
        // Shows the task panel only while the remaining count is above 0. A pending jump flag is
        // consumed once and scrolls the list to the flash-sale area, using the header children's y
        // offsets minus oldScrollY. Progress is total minus remaining; example: total 5 and
        // remaining 2 gives 3 of 5.
        viewLayout.findViewById<View>(R.id.in_homeAll_taskCollect).visibility =
            if (ConstantTools.getTaskCollectNumber() > 0) {
                if (ConstantTools.isTaskCollectJump() && this::recyclerView.isInitialized) {
                    ConstantTools.setTaskCollectJump(false)
                    val jumpDistance = headView.findViewById<View>(R.id.in_home_kill).y +
                        headView.findViewById<View>(R.id.in_home_center).y - oldScrollY
                    recyclerView.smoothScrollBy(0, jumpDistance.toInt())
                }

                viewLayout.findViewById<TextView>(R.id.tv_task_totle).text =
                    ConstantTools.getTaskCollectNumber().toString()
                viewLayout.findViewById<ProgressBar>(R.id.pb_task).max = ConstantTools.getTaskCollectTotle()
                viewLayout.findViewById<ProgressBar>(R.id.pb_task).progress =
                    (ConstantTools.getTaskCollectTotle() - ConstantTools.getTaskCollectNumber())
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * Resets oldScrollY along with the jump, since the scroll listener's running sum would
     * otherwise keep the old offset; it then restores the banner state and hides the button.
     */
    private fun scrollToTop() {
        viewLayout.findViewById<ImageView>(R.id.img_home0_toTop).setOnClickListener {
            oldScrollY = 0
            recyclerView.scrollToPosition(0)
            headView.findViewById<BGABanner>(R.id.banner_homePage_itemAll).startAutoPlay()
            sendEvent(lastBGColor)
            viewLayout.findViewById<ImageView>(R.id.img_home0_toTop).visibility = View.GONE
        }
    }

    private fun sendEvent(color: String) {
        // Always posts a String, an empty one when no color is known; subscribers read empty as no
        // banner color.
        EventBus.getDefault().post(if (TextUtils.isEmpty(color)) "" else color)
    }

    //公告
    private val voiceNoticList: VerticalRollingTextView by lazy {
        // Looked up lazily, on first use in rqNoticData's callback, when headView already exists.
        headView.findViewById(R.id.vrTv_home_notic)
    }

    /**
     * Fetches the notice list and hands it to the rolling ticker.
     */
    private fun rqNoticData() {
        param.clear()
        mHttpRequest?.toGetRequest_T(API.HOME_NOTICLIST, this, param, NoticListBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                dataList.clear()
                if (null != bean.data) {
                    val ret = bean.data as MutableList<NoticBean>
                    initVerticalRollingView(voiceNoticList, ret)
                }
            }

            override fun onFailed(bean: BaseBean<*>?) {
                CommonUtil.showToast(fragmentActivity, bean?.msg)
            }
        }, false, fragmentActivity)
    }

    /**
     * An empty list leaves the notice row hidden. Rolling starts only with more than one notice,
     * and a click opens the details screen with the clicked notice's id.
     */
    private fun initVerticalRollingView(vrTv: VerticalRollingTextView, textArray: List<NoticBean>) {
        if (textArray.isEmpty()) {
            return
        }

        headView.findViewById<LinearLayout>(R.id.ll_home_notic).visibility = View.VISIBLE

        val adapter: DataSetAdapter<NoticBean> =
            object : DataSetAdapter<NoticBean>(textArray) {
                override fun text(ret: NoticBean): CharSequence {
                    return ret.title
                }
            }
        vrTv.setDataSetAdapter(adapter)
        //启动滚动
        if (textArray.size > 1) {
            vrTv.run()
        }
        vrTv.setOnItemClickListener { _, index ->
            fragmentActivity
                .startActivity(
                    Intent(
                        fragmentActivity,
                        NoticeDetailsActivity::class.java
                    )
                        .putExtra("noticId", textArray[index].id)
                )
        }
    }
}
