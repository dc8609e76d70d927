/*
 * Shows a paged list of circle articles for one area, fetched ten at a time from
 * API.ACCOUNT_CIRCLE_ARTICLE with type 1. initView reads the area id from the arguments, and
 * initData builds the list and asks for page 1. Swipe-to-refresh starts again at page 1, and
 * load-more moves to the next page. All three paths go through rqData, whose callback appends rows
 * to dataSource and sets the footer state and the empty view. The page, oldSize and dataSource
 * fields are shared state that every request reads or changes.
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
import com.EVVEZO.laikeNewLife.adapter.circle.CircleOptimizationAdatpter
import com.EVVEZO.laikeNewLife.base.BaseFragment
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.circle.CircleOptimizationBean
import com.EVVEZO.laikeNewLife.bean.home.ClassificationListBean
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.listener.OnLoaderMoreBackListener
import com.EVVEZO.laikeNewLife.tools.WrapContentLinearLayoutManager
import com.EVVEZO.laikeNewLife.view.FotterView

class SaveOptimizationItemFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener,
    OnLoaderMoreBackListener {

    private val TAG = SaveOptimizationItemFragment::class.java.simpleName

    private lateinit var recyclerView: RecyclerView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var linearManager: LinearLayoutManager
    private lateinit var footerView: FotterView
    private lateinit var mAdapter: CircleOptimizationAdatpter
    private var mClassificationListBean: ClassificationListBean? = null
    private val param = HashMap<String, String>()

    private var areaId = 0
    /**
     * One-based page number sent with each request; refresh resets it and load-more raises it.
     */
    private var page = 1
    /**
     * dataSource size before the last successful response was appended; load-more compares it with
     * the current size.
     */
    private var oldSize = 0
    private val dataSource: MutableList<CircleOptimizationBean> = mutableListOf()
    private var dataList: MutableList<CircleOptimizationBean> = mutableListOf()

    override fun getLayout() = R.layout.fragment_save_optimization_item

    override fun initView(view: View, savedInstanceState: Bundle?) {
        recyclerView = viewLayout.findViewById(R.id.rv_circle_optimization)
        swipeRefreshLayout = viewLayout.findViewById(R.id.srl_circle_optimization)
        arguments?.run {
           mClassificationListBean = this.getSerializable("productCatsBean") as ClassificationListBean
            // A missing bean throws here. Without arguments, areaId stays 0.
            areaId =  mClassificationListBean!!.id
        }
    }

    override fun initData() {
        // Returns early once rows exist, so the adapter, the listeners and the first request are
        // set up only while the list is empty.
        if (dataSource.size > 0) {
            return
        }
        loadingShow()
        initRecycler()
    }

    private fun initRecycler() {
        swipeRefreshLayout.setOnRefreshListener(this)
        // activity!! throws if the fragment is not attached when this runs.
        footerView = FotterView(activity!!)
        mAdapter = CircleOptimizationAdatpter(activity!!, dataSource)
        linearManager = WrapContentLinearLayoutManager(context)
        setLoaderMore(
            recyclerView,
            linearManager,
            null,
            swipeRefreshLayout,
            mAdapter,
            this
        )
        mAdapter.addFooterView(footerView.getContentView())
        rqData()
    }

    override fun onLoaderMoreListener() {
        Log.d(TAG,"oldSize:" + oldSize + ">>>>dataSource:" + dataSource.size)
        // Loads only if the last response added rows. Example: page 1 returns 10 rows, so oldSize
        // is 0 and the size is 10, and page 2 is asked for. If a later page returns 0 rows,
        // oldSize equals the size and paging stops.
        if (oldSize != dataSource.size) {
            footerView.loadState = footerView.LOADING
            page ++
            rqData()
        }
    }

    override fun onRefresh() {
        page = 1
        oldSize = 0
        // The list is emptied next, so any child views still laid out at or past the old data size
        // are dropped first.
        if (linearManager.findLastVisibleItemPosition() >= dataSource.size) {
            recyclerView.removeAllViews()
        }
        // Old pages are dropped before page 1 is asked for again, so refreshed rows are not
        // appended after stale ones.
        dataSource.clear()
        mAdapter.notifyDataSetChanged()
        footerView.loadState = footerView.LOADING_COMPLETE
        rqData()
    }

    private fun rqData(){
        // The same map is reused for every request, so entries from the last call are cleared
        // first.
        param.clear()
        param.put("page",page.toString())
        param.put("pageSize","10")
        param.put("type","1")
        param.put("area",areaId.toString())
        mHttpRequest.toGetRequest_T0(
            API.ACCOUNT_CIRCLE_ARTICLE,this,param,
            CircleOptimizationBean::class.java,object : HttpCallBack {
                override fun onSuccess(bean: BaseBean<*>) {
                    dataList.clear()
                    // Recorded before appending, so it holds the size that the next load-more
                    // check compares against.
                    oldSize = dataSource.size
                    if (bean.data != null) {
                        dataList =  bean.data as MutableList<CircleOptimizationBean>
                        dataSource.addAll(dataList)
                        // The adapter gets the same dataSource list that was just extended.
                        mAdapter.setList(dataSource)
                        viewLayout.findViewById<View>(R.id.in_optimization_noData).visibility = View.GONE

                    }
                    // A short page marks the end. Example: page 3 returning 4 rows sets
                    // LOADING_END. On page 1 the footer is set to complete instead, and the
                    // no-data view is shown only when 0 rows came back.
                    if (dataList.size < 10) {
                        footerView.loadState = footerView.LOADING_END
                        if (page == 1) {
                            footerView.loadState = footerView.LOADING_COMPLETE
                            if (dataList.size == 0) {
                                viewLayout.findViewById<View>(R.id.in_optimization_noData).visibility = View.VISIBLE
                            }

                        }

                    }
                    loadingDismiss()
                    swipeRefreshLayout.isRefreshing = false
                }

                override fun onFailed(bean: BaseBean<*>?) {
                    Log.d(TAG,"onFailed返回：" + bean?.code + " >>msg:" + bean?.msg)
                    loadingDismiss()
                    swipeRefreshLayout.isRefreshing = false
                    // The failed page is asked again by the next load-more.
                    if (page > 1) page--
                    footerView.loadState = footerView.LOADING_COMPLETE
                    // The toast is shown only when the failure carries a message.
                    if(!TextUtils.isEmpty(bean?.msg)){
                        Toast.makeText(context,"请求失败：" + bean?.msg, Toast.LENGTH_LONG).show()
                    }
                }
            }, false, activity
        )
    }

}
