/*
 * Shows a two-column grid of rebate goods under a header that holds two tabs and a grid of rebate
 * categories. initData builds the list and header once, while nothing is loaded, and fetches the
 * categories on every call. Goods come one page at a time from rqData, which sends the current
 * page and tab position. Pull-to-refresh and tab switches restart at page 1, and scrolling to the
 * end asks for the next page. All requests share the page, pos, oldSize, dataSource and param
 * fields, and each request clears param before filling it.
 */
package com.EVVEZO.laikeNewLife.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.bingoogolapple.bgabanner.BGABanner

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.RebateRulesActivity
import com.EVVEZO.laikeNewLife.adapter.goods.HomeOtherAdatpter
import com.EVVEZO.laikeNewLife.adapter.rebate.RebateListAdapter
import com.EVVEZO.laikeNewLife.base.BaseFragment
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.RebateListBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsList
import com.EVVEZO.laikeNewLife.bean.goods.GoodsSearchRecommendBean
import com.EVVEZO.laikeNewLife.bean.home.AdvertListBean
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.listener.OnLoaderMoreBackListener
import com.EVVEZO.laikeNewLife.tools.BannerTools
import com.EVVEZO.laikeNewLife.view.FotterView

class ShoppingRebateFragment: BaseFragment(), SwipeRefreshLayout.OnRefreshListener, OnLoaderMoreBackListener {

    private val TAG = "ShoppingRebateFragment"
    /**
     * Shared by every request, so each request clears it first and no key from an earlier request
     * is sent again.
     */
    private val param = HashMap<String, String>()
    private lateinit var recyclerView: RecyclerView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * Starts at 1, goes up on load-more, goes back to 1 on refresh, and goes down again when a
     * later page fails.
     */
    private var page  = 1
    /**
     * The list the adapter shows; each page is appended to it and a refresh empties it.
     */
    private val dataSource: MutableList<GoodsList> = mutableListOf()
    /**
     * Holds only the most recent page; its size decides whether the footer shows the end state.
     */
    private var dataList  : MutableList<GoodsList> = mutableListOf()
    private lateinit var mAdapter: HomeOtherAdatpter
    private lateinit var footerView: FotterView
    /**
     * Sent as "pos"; switchTab sets it to tab + 3, so the first tab sends 3 and the second sends
     * 4.
     */
    private var pos = 3
    /**
     * Size of dataSource before the last page was appended. If a response adds nothing, for
     * example 30 items before and 30 after, it equals the size and load-more stops asking.
     */
    private var oldSize = 0
    private lateinit var advertList : MutableList<AdvertListBean.ListBean>
    private lateinit var headView: View

    private lateinit var linearManager : LinearLayoutManager

    override fun getLayout(): Int {
        return R.layout.fragment_shopping_layout
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        recyclerView          = viewLayout.findViewById(R.id.rv_shopping_list)
        swipeRefreshLayout    = viewLayout.findViewById(R.id.srl_rebate)
        viewLayout.findViewById<TextView>(R.id.tv_goBrandRules).setOnClickListener {
            startActivity(RebateRulesActivity::class.java)
        }
    }


    override fun initData() {
        // headView is set inside initRecycler, so the tab listeners must be attached after that
        // call; this block runs only while nothing has loaded.
        if (dataSource.size < 1){
            loadingShow()
            initRecycler()
            headView.findViewById<RelativeLayout>(R.id.rl_shopping_tab00).setOnClickListener {
                switchTab(0)
            }
            headView.findViewById<RelativeLayout>(R.id.rl_shopping_tab01).setOnClickListener {
                switchTab(1)
            }
        }
        rqRebateData()
    }

    private fun initRecycler(){
        swipeRefreshLayout.setOnRefreshListener(this)
        // The fragment must be attached here, because activity is forced non-null.
        footerView          = FotterView(activity!!)
        mAdapter            = HomeOtherAdatpter(activity!!, dataSource)
        // Held as a LinearLayoutManager, which GridLayoutManager extends, so onRefresh can read
        // the last visible position.
        linearManager       = GridLayoutManager(context, 2)
        recyclerView.setLoaderMore(linearManager , null, swipeRefreshLayout, mAdapter, this)

        headView            = LayoutInflater.from(context).inflate(R.layout.header_rebate_layout, null)

        mAdapter.addHeaderView(headView)
        mAdapter.addFooterView(footerView.getContentView())

        // Asks for the first page straight after the adapter is set up.
        rqData()
    }

    override fun onLoaderMoreListener() {
        // Requests the next page only if the last response grew the list; after a refresh oldSize
        // is 0, so loading can start again.
        if (oldSize != dataSource.size){
            footerView.setLoadState(footerView.LOADING)
            page ++
            rqData()
        }
    }

    override fun onRefresh() {
        page = 1
        oldSize = 0
        if (dataSource.size > 0){
            // Child views are removed only when the last visible position is at or beyond the item
            // count.
            if (linearManager.findLastVisibleItemPosition() >= dataSource.size){
                recyclerView.removeAllViews()
            }

            // The list is cleared and the adapter told before the new first page is requested, so
            // old rows are not shown with new ones.
            dataSource.clear()
            mAdapter.notifyDataSetChanged()
            footerView.setLoadState(footerView.LOADING_COMPLETE)
        }
        rqData()
    }

    private fun rqData(){
        param.clear()
        param["page"] = page.toString()
        param["size"] = "15"
        param["pos"]   = pos.toString()
        param["cat"]   = ""
        mHttpRequest.toGetRequest_T(API.ACCOUNT_GOODS_LIST, this, param, GoodsSearchRecommendBean::class.java, object : HttpCallBack{
            override fun onSuccess(bean: BaseBean<*>) {
                // Empties the previous page's list, whose items are already in dataSource. If data
                // is null, dataList stays empty, so the check below sets the end state.
                dataList.clear()
                // Recorded before appending, so onLoaderMoreListener can tell whether this page
                // added items.
                oldSize = dataSource.size
                if (bean.data != null){
                    dataList = (bean.data as GoodsSearchRecommendBean).list
                    dataSource.addAll(dataList)
                    mAdapter.setList(dataSource)
                }
                // The limit is 10 while pages ask for 15, so a page of 12 still allows more. If
                // page 1 brings 8 items, the footer shows complete; if page 3 brings 4, it shows
                // the end state.
                if (dataList.size < 10){
                    footerView.setLoadState(footerView.LOADING_END)
                    if (page == 1){
                        footerView.setLoadState(footerView.LOADING_COMPLETE)
                    }
                }
                // Both indicators are stopped whatever the page held.
                loadingDismiss()
                swipeRefreshLayout.isRefreshing = false
            }

            override fun onFailed(bean: BaseBean<*>?) {
                Log.d(TAG, "onFailed返回：${bean?.code} >>msg:${bean?.msg}")
                loadingDismiss()
                swipeRefreshLayout.isRefreshing = false
                // The failed page is asked again by the next load-more.
                if (page > 1) page--
                footerView.setLoadState(footerView.LOADING_COMPLETE)
                if (!TextUtils.isEmpty(bean?.msg)){
                    Toast.makeText(context, "请求失败：${bean?.msg}", Toast.LENGTH_LONG).show()
                }
            }

        }, false, activity)
    }

    private fun rqRebateData(){
        param.clear()
        // param is left empty, so this request carries no query values.
        mHttpRequest.toGetRequest_T(API.ACCOUNT_REBATE_LIST, this, param, RebateListBean::class.java, object : HttpCallBack{
            override fun onSuccess(bean: BaseBean<*>) {
                if (bean.data != null){
                    val listBean = bean.data as RebateListBean
                    // An empty list leaves the category grid as it was.
                    if (listBean.list.size > 0){
                        initType(listBean.list)
                    }
                }
            }

            override fun onFailed(bean: BaseBean<*>?) {
                Log.d(TAG, "onFailed返回：${bean?.code} >>msg:${bean?.msg}")
            }

        }, false, activity)
    }

    private fun switchTab(tab: Int){
        // Any value other than 0 selects the second tab.
        if (tab == 0){
            headView.findViewById<RelativeLayout>(R.id.rl_shopping_tab00).setBackgroundResource(R.drawable.shape_rounded_fc345f_20dp)
            headView.findViewById<RelativeLayout>(R.id.rl_shopping_tab01).background = null
            headView.findViewById<TextView>(R.id.tv_shopping_tab00).setTextColor(activity?.let { ContextCompat.getColor(it, R.color.colorWhite) }!!)
            headView.findViewById<TextView>(R.id.tv_shopping_tab01).setTextColor(activity?.let { ContextCompat.getColor(it, R.color.color414141) }!!)
        }else{
            headView.findViewById<RelativeLayout>(R.id.rl_shopping_tab01).setBackgroundResource(R.drawable.shape_rounded_fc345f_20dp)
            headView.findViewById<RelativeLayout>(R.id.rl_shopping_tab00).background = null
            headView.findViewById<TextView>(R.id.tv_shopping_tab01).setTextColor(activity?.let { ContextCompat.getColor(it, R.color.colorWhite) }!!)
            headView.findViewById<TextView>(R.id.tv_shopping_tab00).setTextColor(activity?.let { ContextCompat.getColor(it, R.color.color414141) }!!)
        }
        // Maps tab 0 to pos 3 and tab 1 to pos 4.
        pos = tab + 3

        // Starts again from page 1 so the list shows only goods for the new pos.
        onRefresh()
    }

    private fun initType(rebateList : MutableList<RebateListBean.ListBean>){
        // The categories are laid out five to a row.
        headView.findViewById<RecyclerView>(R.id.rv_shopping_type).layoutManager =
            activity?.let { GridLayoutManager(it, 5) }

        val removeIndex  = mutableListOf<Int>()
        var index = 0

        // Collects the index of each item whose status is not 1. These are removed below, so only
        // status-1 categories are shown.
        for (item in rebateList){
            if (item.status != 1){
                removeIndex.add(index)
            }
            index ++
        }

        if (removeIndex.size>0){
            // remove from the back so earlier indices stay valid
            for (item in removeIndex.reversed()){
                rebateList.removeAt(item)
            }
        }

        // The adapter gets the list from the response, changed in place by the removals above.
        headView.findViewById<RecyclerView>(R.id.rv_shopping_type).adapter =
            activity?.let { RebateListAdapter(rebateList, it) }
    }


    /**
     * 广告贴获取
     */
    private fun rqAdvertListListData(){
        param.clear()
        param["symbol"] = "hsq"
        mHttpRequest.toGetRequest_T(API.ACCOUNT_ADVERT_LIST, this, param, AdvertListBean::class.java, object : HttpCallBack{
            override fun onSuccess(bean: BaseBean<*>) {
                if (bean.data != null){
                    advertList = (bean.data as AdvertListBean).list
                    val banner = headView.findViewById<BGABanner>(R.id.banner_rebate)
                    initBanner(banner)
                }
            }

            override fun onFailed(bean: BaseBean<*>?) {
                Log.d(TAG, "onFailed返回：${bean?.code} >>msg:${bean?.msg}")
            }

        }, false, activity)
    }

    /**
     * 广告贴初始化
     */
    private fun initBanner(banner: BGABanner){
        if (activity != null && !activity!!.isFinishing) {
            BannerTools.initBanner2(activity!!, banner, advertList)
        }
    }


}
