/*
 * Shows a paged, pull-to-refresh list of marketing material articles for one area, fetched ten at
 * a time from API.ACCOUNT_CIRCLE_ARTICLE with type 2. initView reads the area id from the
 * arguments, and initData sets up the list once and makes the first request. Every load goes
 * through rqData, whose callback appends results to dataSource, the list the adapter shares. page
 * and oldSize carry paging state between onLoaderMoreListener, onRefresh and the callback, and
 * refresh resets both before requesting page 1 again.
 */
package com.EVVEZO.laikeNewLife.fragment.savemoney

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.adapter.circle.CircleMaterialAdatpter
import com.EVVEZO.laikeNewLife.base.BaseFragment
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.circle.CircleOptimizationBean
import com.EVVEZO.laikeNewLife.bean.home.ClassificationListBean
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.listener.OnLoaderMoreBackListener
import com.EVVEZO.laikeNewLife.tools.WrapContentLinearLayoutManager
import com.EVVEZO.laikeNewLife.view.FotterView

/**
 * 营销素材
 */
class SaveMarketingReaterilItemFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, OnLoaderMoreBackListener {

    private val TAG: String = "SaveOptimizationItemFragment"
    private val param: HashMap<String, String> = HashMap()
    /**
     * One-based page number sent with each request; load-more increments it and refresh resets it
     * to 1.
     */
    private var page: Int = 1
    /**
     * Accumulates every loaded page and is the same list handed to the adapter, so changes here
     * change what the list shows.
     */
    private val dataSource: MutableList<CircleOptimizationBean> = ArrayList()

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var linearManager: LinearLayoutManager
    private lateinit var recyclerView: RecyclerView
    private lateinit var mAdapter: CircleMaterialAdatpter
    /**
     * Holds only the latest response page and is replaced by the response list on each success.
     */
    private var dataList: MutableList<CircleOptimizationBean> = ArrayList()
    /**
     * Size of dataSource just before the last successful page was appended; load-more compares it
     * with the current size.
     */
    private var oldSize: Int = 0
    private lateinit var footerView: FotterView

    private var mClassificationListBean: ClassificationListBean? = null
    private var areaId: Int = 0

    override fun initView(view: View, savedInstanceState: Bundle?) {
        recyclerView = viewLayout.findViewById(R.id.rv_circle_material)
        swipeRefreshLayout = viewLayout.findViewById(R.id.srl_circle_material)
        if (arguments != null) {
            mClassificationListBean = arguments!!.getSerializable("productCatsBean") as ClassificationListBean
            // With arguments present, the bundle must hold a ClassificationListBean, or this
            // throws. Without arguments, areaId stays 0.
            areaId = mClassificationListBean!!.id
        }
    }

    override fun initData() {
        // When items are already loaded, setup and the first request are skipped, so the existing
        // list is kept.
        if (dataSource.size > 0) {
            return
        }
        initRecycler()
    }

    private fun initRecycler() {
        swipeRefreshLayout.setOnRefreshListener(this)
        // Requires the fragment to be attached, since activity is force-unwrapped here and below.
        footerView = FotterView(activity!!)

        mAdapter = CircleMaterialAdatpter(activity!!, dataSource)

        linearManager = WrapContentLinearLayoutManager(context)
        setLoaderMore(recyclerView, linearManager, null, swipeRefreshLayout, mAdapter, this)
        mAdapter.addFooterView(footerView.getContentView())
        rqData()
    }

    override fun onLoaderMoreListener() {
        // Example: page 1 brings 10 items (oldSize 0, size 10), so scrolling requests page 2; if
        // page 2 brings none, oldSize and size are both 10 and further scrolls do nothing.
        if (oldSize == dataSource.size) {
            return
        } else {
            footerView.setLoadState(footerView.LOADING)
            ++page
            rqData()
        }
    }

    override fun onRefresh() {
        // Resetting oldSize to 0 keeps the next load-more from being blocked by the size check
        // once the first page arrives.
        page = 1
        oldSize = 0
        //最后可见项的位置不小于数据条数时（尾部视图可见），先移除列表中的所有子视图
        if (linearManager.findLastVisibleItemPosition() >= dataSource.size) {
            recyclerView.removeAllViews() // 移除所有items
        }
        dataSource.clear()
        mAdapter.notifyDataSetChanged()//刷新列表数据
        footerView.setLoadState(footerView.LOADING_COMPLETE)
        rqData()
    }

    private fun rqData() {
        // param is reused across requests, so it is cleared and refilled with the current page and
        // area each time.
        param.clear()
        param["page"] = page.toString()
        param["pageSize"] = "10"
        param["type"] = "2"
        param["area"] = areaId.toString()
        mHttpRequest.toGetRequest_T0(API.ACCOUNT_CIRCLE_ARTICLE, this@SaveMarketingReaterilItemFragment, param, CircleOptimizationBean::class.java, object : HttpCallBack {
            override fun onSuccess(baseBean: BaseBean<*>) {
                dataList.clear()
                // Recorded before the append so it reflects the size without this page.
                oldSize = dataSource.size
                if (baseBean.data != null) {
                    dataList = baseBean.data as MutableList<CircleOptimizationBean>
                    dataSource.addAll(dataList)
                    mAdapter.setList(dataSource)
                    viewLayout.findViewById<View>(R.id.in_material_noData).visibility = View.GONE
                }

                // Fewer than 10 items marks the last page. Example: page 1 with 4 items sets
                // LOADING_END and then LOADING_COMPLETE, and the empty view appears only when page
                // 1 has 0 items.
                if (dataList.size < 10) {
                    footerView.setLoadState(footerView.LOADING_END)
                    if (page == 1) {
                        footerView.setLoadState(footerView.LOADING_COMPLETE)
                        if(dataList.size == 0){
                            viewLayout.findViewById<View>(R.id.in_material_noData).visibility = View.VISIBLE
                        }
                    }
                }
                loadingDismiss()
                swipeRefreshLayout.isRefreshing = false
            }

            // Stops the loading dialog and refresh spinner, logs the code and message, and shows a
            // toast only when a message is present.
            override fun onFailed(baseBean: BaseBean<*>?) {
                loadingDismiss()
                swipeRefreshLayout.isRefreshing = false
                Log.d(TAG, "onFailed返回：" + baseBean?.code + " >>msg:" + baseBean?.msg)
                if (!TextUtils.isEmpty(baseBean?.msg)) {
                    Toast.makeText(context, "请求失败：" + baseBean?.msg, Toast.LENGTH_LONG).show()
                }
            }
        }, false, activity)
    }

    /**
     * Layout inflated by the base fragment, which must contain the recycler, refresh layout and
     * empty view looked up above.
     */
    override fun getLayout(): Int {
        return R.layout.fragment_save_material_item
    }
}
