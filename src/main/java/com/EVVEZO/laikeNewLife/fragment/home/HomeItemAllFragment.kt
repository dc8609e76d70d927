/*
 * Builds the "all" tab of the home screen: a paged goods list with pull-to-refresh, whose header
 * holds a banner, a fixed grid of ten category shortcuts, flash-sale time slots with their goods,
 * and two small goods grids. initView creates the adapter, header and footer. initData then sets
 * up the header grids, starts the countdown, and sends the header requests and the first-page
 * request. Every request clears and refills the shared param map before calling mHttpRequest.
 * Paging state lives in page, oldSize and dataSource: onLoaderMoreListener advances page while the
 * loaded items fall short of the server total, and onRefresh resets it. When the countdown
 * finishes, onFinish reloads the flash-sale slots.
 */
package com.EVVEZO.laikeNewLife.fragment.home

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.bingoogolapple.bgabanner.BGABanner

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.SecondsKillActivity
import com.EVVEZO.laikeNewLife.activity.home.HomePackageMailActivity
import com.EVVEZO.laikeNewLife.activity.home.HomeSalesRankingActivity
import com.EVVEZO.laikeNewLife.adapter.TypesAdapter
import com.EVVEZO.laikeNewLife.adapter.goods.GoodsKillAdatpter
import com.EVVEZO.laikeNewLife.adapter.goods.HomeConsiderAdatpter
import com.EVVEZO.laikeNewLife.adapter.goods.HomeHotStyleAdatpter
import com.EVVEZO.laikeNewLife.adapter.goods.HomePackageMailAdatpter
import com.EVVEZO.laikeNewLife.base.BaseFragment
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsKillBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsKillPointBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsListBean
import com.EVVEZO.laikeNewLife.bean.goods.SalesRankListBean
import com.EVVEZO.laikeNewLife.bean.home.AdvertListBean
import com.EVVEZO.laikeNewLife.bean.home.HomeTypesBean
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.listener.OnExecuteListener
import com.EVVEZO.laikeNewLife.listener.OnLoaderMoreBackListener
import com.EVVEZO.laikeNewLife.tools.BannerTools
import com.EVVEZO.laikeNewLife.tools.LimitTimeUtils
import com.EVVEZO.laikeNewLife.tools.TimesUtil
import com.EVVEZO.laikeNewLife.tools.WrapContentLinearLayoutManager
import com.EVVEZO.laikeNewLife.view.FotterView

import java.util.Date

/**
 * De : 首页-全部
 */
class HomeItemAllFragment : BaseFragment(),
    OnExecuteListener,OnLoaderMoreBackListener,
    SwipeRefreshLayout.OnRefreshListener{

    private val TAG = "HomeItemAllFragment"

    /**
     * Query map shared by every request in this class. Each rq method clears it before putting its
     * own keys, so keys from an earlier request are not left in the map for the next one.
     */
    private val param: HashMap<String, String> = HashMap()

    /**
     * Inflated in initView. initData, onStart, onStop and all the header-binding callbacks read
     * it, so initView must have run before any of them.
     */
    private lateinit var headView: View
    private lateinit var footerView: FotterView
    private lateinit var linearManager: LinearLayoutManager
    private lateinit var mAdapter: HomeHotStyleAdatpter
    /**
     * Holds the server's total from the latest list response and stays 0 until the first one
     * arrives. With an empty dataSource, 0 equals 0, so load-more sends nothing before that first
     * response; onRefresh sets it back to 0.
     */
    private var oldSize:Int=0//商品总条数
    /**
     * Filled only by a successful banner response, and read by initBanner right after it is set.
     */
    private lateinit var advertList: MutableList<AdvertListBean.ListBean>

    private lateinit var mDate: Date //网络当前时间

    //首页分类名称
    private val typeNameArr0 = arrayOf("新人免单",
        "签到有奖", "淘宝","天猫超市",
        "拼多多","京东", "品牌闪购",
        "饿了么","加油85折", "办卡补贴金")

    /**
     * Drawable ids matched by index to typeNameArr0. Both arrays have ten entries, and initType
     * reads this one with the name array's index.
     */
    private val typeImgArr0=arrayOf(
        R.mipmap.ic_home_00, R.mipmap.ic_home_01, R.mipmap.ic_home_02, R.mipmap.ic_home_03, R.mipmap.ic_home_04,
        R.mipmap.ic_home_05, R.mipmap.ic_home_06, R.mipmap.ic_home_07, R.mipmap.ic_home_08, R.mipmap.ic_home_09
    )

    /**
     * Category items are built once by initType; once the list is non-empty, later initType calls
     * return early.
     */
    private val types= mutableListOf<HomeTypesBean>()

    /**
     * Label for each flash-sale status, indexed directly by GoodsKillPointBean.status. 1 shows
     * "抢购中", 2 shows "即将开始", and 0, 3 and 4 show nothing, so a status outside 0..4 throws.
     */
    private val arrStatus= arrayOf("","抢购中","即将开始","","")

    //页码（ 从第1页开始)
    private var page=1

    /**
     * All goods loaded so far across pages, and the same list that is handed to the adapter. Only
     * onRefresh clears it.
     */
    private val dataSource=mutableListOf<GoodsListBean.ListBean>()
    /**
     * Holds only the latest page's items, which onSuccess uses to decide whether that page was the
     * last.
     */
    private var dataList=mutableListOf<GoodsListBean.ListBean>()

    override fun initView(view: View, savedInstanceState: Bundle?) {
        if (dataSource.size>0) return //如果有数据则return不改变页面
        // Pull-to-refresh goes to onRefresh. setLoaderMore then receives the list, its layout
        // manager, the refresh layout, the adapter, and this fragment as the load-more callback.
        viewLayout.findViewById<SwipeRefreshLayout>(R.id.srl_home).setOnRefreshListener(this)

        footerView= FotterView(activity!!)
        mAdapter= HomeHotStyleAdatpter(activity!!,dataSource)
        linearManager= WrapContentLinearLayoutManager(context)
        setLoaderMore(
            viewLayout.findViewById(R.id.rv_home_superHotStyle),
            linearManager,
            null,
            viewLayout.findViewById(R.id.srl_home),
            mAdapter,this
        )

        //添加头部布局
        headView=LayoutInflater.from(context).inflate(R.layout.header_home_all_layout,null)
        mAdapter.addHeaderView(headView)
        mAdapter.addFooterView(footerView.contentView)

        // initHeader looks up views inside headView, so the header must be inflated and added
        // first.
        initHeader()

    }

    /**
     * 初始化列表头部
     */
    private fun initHeader() {
        // The two text links open their activities with no extras.
        headView.findViewById<TextView>(R.id.tv_home_packageMail).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    startActivity(HomePackageMailActivity::class.java)
                }

            }
        )

        headView.findViewById<TextView>(R.id.tv_home_salesRanking).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    startActivity(HomeSalesRankingActivity::class.java)
                }

            }
        )

        //秒杀
        headView.findViewById<ImageView>(R.id.ll_secondsKill).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // The main flash-sale image passes -1, while the three slot views below pass
                    // 0, 1 and 2.
                    goToSecondsKill(-1)
                }
            }
        )

        //秒杀0
        headView.findViewById<LinearLayout>(R.id.ll_home_kill_0).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    goToSecondsKill(0)
                }
            }
        )

        //秒杀1
        headView.findViewById<LinearLayout>(R.id.ll_home_kill_1).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    goToSecondsKill(1)
                }
            }
        )

        //秒杀2
        headView.findViewById<LinearLayout>(R.id.ll_home_kill_2).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    goToSecondsKill(2)
                }

            }
        )


        // Categories are built at the end of the same header setup, after the click listeners.
        initType()
    }

    /**
     * 加载更多
     */
    override fun onLoaderMoreListener() {
        Log.d(TAG,"oldSize:$oldSize>>>>dataSource:${dataSource.size}")
        if (oldSize!=dataSource.size){//每次重新获取数据后，如果dataSource刷新后的数据oldSize与条目总数一样，则不在加载
            // The footer shows loading and page advances before the request; a failed request
            // steps page back. Example: with a total of 25 and 20 loaded, page 3 is requested;
            // after it, 25 equals 25 and no further request goes out.
            footerView.setLoadState(footerView.LOADING)
            page++
            rqGoodsListData()
        }
    }

    /**
     * 下拉刷新
     */
    override fun onRefresh() {
        //重置数据
        page =1
        // After the clear below, dataSource is empty, so oldSize 0 blocks load-more until page 1
        // returns a new total.
        oldSize=0
        if (dataSource.size>0){
            // When the last visible position reaches dataSource.size, the end of the loaded goods
            // is on screen, and the RecyclerView's child views are removed before the data is
            // cleared.
            if (linearManager.findLastVisibleItemPosition()>=dataSource.size){
                viewLayout.findViewById<RecyclerView>(R.id.rv_home_superHotStyle).removeAllViews()
            }
            dataSource.clear()
            mAdapter.notifyDataSetChanged()
            footerView.setLoadState(footerView.LOADING_COMPLETE)
        }
        // Refresh reloads the recommendations, the flash-sale slots, the two goods below the
        // banner and page 1 of the list. The banner is not requested again.
        rqConsiderData()
        rqGoodsKillPointData()
        rqGoodsListData0()
        rqGoodsListData()
    }

    /**
     * 去秒杀
     */
    private fun goToSecondsKill(pos: Int) {
        // pos is passed to SecondsKillActivity as the "position" extra.
        startActivity(Intent().setClass(this.context!!,SecondsKillActivity::class.java)
            .putExtra("position",pos))
    }


    override fun initData() {
        if (dataSource.size>0) return //如果有数据则return不改变页面
        // Sets a horizontal list for the flash-sale goods and two-column grids for the two small
        // sections. The responses attach the adapters later.
        headView.findViewById<RecyclerView>(R.id.rv_home_sercondsKill)
            .layoutManager=WrapContentLinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)

        headView.findViewById<RecyclerView>(R.id.rv_home_packageMail)
            .layoutManager=GridLayoutManager(context,2)

        headView.findViewById<RecyclerView>(R.id.rv_home_consider)
            .layoutManager=GridLayoutManager(context,2)

        mDate = LimitTimeUtils.getNetTime()//获取网络当前时间
        // The countdown fills six digit views. This fragment is the OnExecuteListener, so onFinish
        // runs when the countdown ends.
        TimesUtil.initCountDownLimitTime(
            headView.findViewById(R.id.tv_time_h_l),
            headView.findViewById(R.id.tv_time_h_r),
            headView.findViewById(R.id.tv_time_m_l),
            headView.findViewById(R.id.tv_time_m_r),
            headView.findViewById(R.id.tv_time_s_l),
            headView.findViewById(R.id.tv_time_s_r),this@HomeItemAllFragment)

        //设置首页轮播图数据
        rqAdvertListListData()

        // The slot response reaches rqGoodsKillData through bindKillPoint.
        rqGoodsKillPointData()

        //获取Banner下商品消息
        rqGoodsListData0()

        rqConsiderData()

        //获取主页商品消息
        rqGoodsListData()

    }

    /**
     * 获取商品秒杀时间点
     */
    private fun rqGoodsKillPointData(){
        // The slot request sends no parameters.
        param.clear()
        mHttpRequest
            .toGetRequest_T(
                API.ACCOUNT_GOODS_KILL_POINT,this,
                param,GoodsKillPointBean::class.java,object : HttpCallBack {
                    override fun onSuccess(bean: BaseBean<*>) {
                        // The context check matters because bindKillPoint resolves colors through
                        // context!!.
                        if (bean.data!=null&&context!=null)
                        // The cast expects the data to be a list of GoodsKillPointBean.
                        bindKillPoint(bean.data as MutableList<GoodsKillPointBean>)
                    }

                    override fun onFailed(bean: BaseBean<*>?) {
                        loadingDismiss()
                        Log.d(TAG,"onFailed返回>>>>>：${bean?.code} >>msg:${bean?.msg}")
                    }

                },false,activity
            )
    }

    /**
     * 绑定时间点
     */
    private fun bindKillPoint(data: MutableList<GoodsKillPointBean>) {
        // Set when any of the first three slots has status 1.
        var hasInProgress=false
        val tvTime = arrayOf(
            headView.findViewById<TextView>(R.id.tv_home_sercondsKill_time_00),
            headView.findViewById<TextView>(R.id.tv_home_sercondsKill_time_01),
            headView.findViewById<TextView>(R.id.tv_home_sercondsKill_time_02)
        )
        val tvStatus = arrayOf(
            headView.findViewById<TextView>(R.id.tv_home_sercondsKill_status_00),
            headView.findViewById<TextView>(R.id.tv_home_sercondsKill_status_01),
            headView.findViewById<TextView>(R.id.tv_home_sercondsKill_status_02)
        )

        // msIndex counts every slot, but only the first three bind to the three header rows; later
        // slots are skipped.
        var msIndex=0
        for (bean in data){
            if (msIndex<3){
                // Each in-progress slot is highlighted and fetches its goods. If several are in
                // progress, each response replaces the adapter, so the last response to arrive is
                // the one shown.
                if (bean.status==1){
                    rqGoodsKillData(bean.point_id.toString())
                    tvTime[msIndex].setTextColor(ContextCompat.getColor(context!!, R.color.colorfc345f))
                    tvStatus[msIndex].setTextColor(ContextCompat.getColor(context!!, R.color.colorWhite))
                    tvStatus[msIndex].setBackgroundResource(R.drawable.shape_rounded_fc345f_8dp)
                    hasInProgress=true
                }else{
                    // Other slots are greyed and lose their background, which clears any highlight
                    // left from an earlier bind.
                    tvTime[msIndex].setTextColor(ContextCompat.getColor(context!!, R.color.color9ea0a0))
                    tvStatus[msIndex].setTextColor(ContextCompat.getColor(context!!, R.color.color9ea0a0))
                    tvStatus[msIndex].setBackgroundResource(0)
                }
                tvTime[msIndex].text=bean.open_point
                tvStatus[msIndex].text=arrStatus[bean.status]
            }
            msIndex++
        }

        if (!hasInProgress&&data.isNotEmpty()){//如果没有进行中的时间点则默认获取第一个时间点的秒杀商品
            rqGoodsKillData(data[0].point_id.toString())
            // The fallback first slot keeps its own status label and only takes the highlight
            // colors.
            tvTime[0].setTextColor(ContextCompat.getColor(context!!, R.color.colorfc345f))
            tvStatus[0].setTextColor(ContextCompat.getColor(context!!, R.color.colorWhite))
            tvStatus[0].setBackgroundResource(R.drawable.shape_rounded_fc345f_8dp)
        }

    }

    /**
     * 获取商品秒杀
     */
    private fun rqGoodsKillData(pointId:String){
        param.clear()
        // The point id is the only parameter.
        param["point_id"]=pointId
        mHttpRequest
            .toGetRequest_T(
                API.ACCOUNT_GOODS_KILL,
                this,
                param,
                GoodsKillBean::class.java,
                object : HttpCallBack {
                    override fun onSuccess(bean: BaseBean<*>) {
                        Log.d(TAG, "onSuccess返回>>rqGoodsKillData>>：${bean.code} >>msg:${bean.msg}")
                        if (bean.data != null) {
                            val data = bean.data as GoodsKillBean
                            headView.findViewById<RecyclerView>(R.id.rv_home_sercondsKill)
                                .adapter = if (activity!=null)GoodsKillAdatpter(activity!!, data.list.list)
                            else null
                        }
                        // Loading is dismissed on success and on failure alike.
                        loadingDismiss()
                    }

                    override fun onFailed(bean: BaseBean<*>?) {
                        loadingDismiss()
                        Log.d(TAG, "onFailed返回>>rqGoodsKillData>>>：${bean?.code} >>msg:${bean?.msg}")
                    }

                },false,activity
            )

    }

    /**
     * 获取热销商品
     */
    private fun rqGoodsListData(){
        param.clear()
        param["page"]=page.toString()
        // The page size is fixed at 10, the same number onSuccess compares against to detect the
        // last page.
        param["size"]="10"
        param["pos"]="2"
        param["cat"]=""
        mHttpRequest
            .toGetRequest_T(API.ACCOUNT_GOODS_LIST,this,param,GoodsListBean::class.java,object : HttpCallBack {
                override fun onSuccess(bean: BaseBean<*>) {
                    // Clearing first means a response without data leaves dataList empty, which
                    // counts as a short page below.
                    dataList.clear()
                    if (bean.data!=null){
                        val data = bean.data as GoodsListBean
                        oldSize=data.total
                        dataList=data.list
                        // Each new page is appended rather than replacing the list, so dataSource
                        // grows by up to 10 items per page.
                        dataSource.addAll(dataList)
                        mAdapter.setList(dataSource)
                    }
                    if (dataList.size<10){//如果加载完所有数据停止底部加载视图
                        footerView.setLoadState(footerView.LOADING_END)
                        // When page 1 is already short, the footer is set to complete right after
                        // end, so complete is the state it ends in.
                        if (page==1)footerView.setLoadState(footerView.LOADING_COMPLETE)
                    }

                    // Stops the refresh spinner once the page is handled.
                    viewLayout.findViewById<SwipeRefreshLayout>(R.id.srl_home).isRefreshing=false
                }

                override fun onFailed(bean: BaseBean<*>?) {
                    viewLayout.findViewById<SwipeRefreshLayout>(R.id.srl_home).isRefreshing=false
                    // The failed page is asked again by the next load-more.
                    if (page>1) page--
                    footerView.setLoadState(footerView.LOADING_COMPLETE)
                    Log.d(TAG,"onFailed返回>>>>>：${bean?.code} >>msg:${bean?.msg}")
                }
            },false,activity)
    }


    /**
     * 获取主页商品Banner下
     */
    private fun rqGoodsListData0() {
        param.clear()
        // Always fetches a fixed first page of two items for the grid under the banner. Failures
        // are ignored, so the grid keeps whatever adapter it had.
        param["page"]="1"
        param["size"]="2"
        param["pos"]="-3"

        mHttpRequest
            .toGetRequest_T(API.ACCOUNT_GOODS_LIST,this,param,
                GoodsListBean::class.java,object : HttpCallBack {
                    override fun onSuccess(bean: BaseBean<*>) {
                        if (bean.data!=null){
                            val data = bean.data as GoodsListBean
                            headView.findViewById<RecyclerView>(R.id.rv_home_packageMail)
                                .adapter = if (activity!=null)
                                HomePackageMailAdatpter(activity!!,data.list) else null
                        }
                    }

                    override fun onFailed(bean: BaseBean<*>?) {

                    }

                },false,activity
            )
    }

    /**
     * 获取热销商品
     */
    private fun rqConsiderData() {
        // The map is left empty and the endpoint gets the fixed suffix "1/2" appended to its path.
        param.clear()
        mHttpRequest
            .toGetRequest_T(API.GOODS_SALESRANK+"1/2",
                this,param,SalesRankListBean::class.java,object : HttpCallBack {
                    override fun onSuccess(bean: BaseBean<*>) {
                        if (bean.data!=null){
                            // The cast expects the data to be a list of SalesRankListBean.
                            val data = bean.data as MutableList<SalesRankListBean>
                            headView.findViewById<RecyclerView>(R.id.rv_home_consider)
                                .adapter = if (activity!=null)
                                HomeConsiderAdatpter(activity!!,data) else null
                        }
                    }

                    override fun onFailed(bean: BaseBean<*>?) {

                    }

                },false,activity
            )
    }

    /**
     * 初始化类型
     */
    private fun initType() {
        if (types.size>0) return//如果有数据则return不改变页面

        // A five-column grid, so the ten categories fill two rows.
        headView.findViewById<RecyclerView>(R.id.rv_home_all_type)
            .layoutManager=if (activity!=null)GridLayoutManager(activity!!,5)else null

        for ((index, name) in typeNameArr0.withIndex()) {
            val bean= HomeTypesBean()
            // id carries a drawable resource id taken from typeImgArr0.
            bean.id= typeImgArr0[index]
            bean.name = name
            types.add(bean)
        }

        // The adapter is left null when the fragment has no activity.
        headView.findViewById<RecyclerView>(R.id.rv_home_all_type)
            .adapter = if (activity!=null)
            TypesAdapter(types, activity!!)
            else null
    }

    /**
     * 获取主页轮播图消息
     */
    private fun rqAdvertListListData() {
        param.clear()
        // The banner list is requested with one fixed symbol parameter.
        param["symbol"]="xsmss"
        mHttpRequest.toGetRequest_T(API.ACCOUNT_ADVERT_LIST,this,param,
            AdvertListBean::class.java,object : HttpCallBack {
                override fun onSuccess(bean: BaseBean<*>) {
                    Log.d(TAG,"onSuccess返回：${bean.code} >>msg:${bean.msg}")

                    if (bean.data!=null){
                        // Stored before initBanner, which reads advertList.
                        advertList=(bean.data as AdvertListBean).list
                        initBanner(headView.findViewById(R.id.banner_home_all))
                    }

                }

                override fun onFailed(bean: BaseBean<*>?) {
                    Log.d(TAG,"onFailed返回：${bean?.code} >>msg:${bean?.msg}")
                }

            },false,activity
        )
    }

    /**
     * 初始化轮播图
     */
    private fun initBanner(banner: BGABanner) {
        // Skips binding when the activity is gone or finishing.
        if (activity!=null&&!activity!!.isFinishing)
            BannerTools.initBanner2(activity!!,banner,advertList)
    }

    /**
     * Runs when the countdown ends. It reloads the slots, so their statuses and highlighting are
     * bound again and bindKillPoint fetches slot goods again.
     */
    override fun onFinish(code: Int, msg: String) {
        rqGoodsKillPointData()
    }

    override fun onStart() {
        super.onStart()
        // Auto-play runs only between onStart and onStop.
        headView.findViewById<BGABanner>(R.id.banner_home_all).startAutoPlay()
    }

    override fun onStop() {
        super.onStop()
        headView.findViewById<BGABanner>(R.id.banner_home_all).stopAutoPlay()
    }

    override fun onDestroy() {
        super.onDestroy()
        // countDownTimer belongs to TimesUtil rather than to this fragment, and it is cancelled
        // here when the fragment is destroyed.
        if (TimesUtil.countDownTimer!=null)
            TimesUtil.countDownTimer?.cancel()
    }

    /**
     * Root layout that holds srl_home and rv_home_superHotStyle.
     */
    override fun getLayout(): Int = R.layout.fragment_home_all_layout


}
