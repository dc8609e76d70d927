/*
 * Shows a paged, pull-to-refresh list of brand flash-sale goods for the category passed in the
 * fragment arguments. initView reads the category id, and initData builds the list. Every load
 * goes through rqData, which asks for ten items per page and appends them to dataSource, the list
 * the adapter shows. The fields page and oldSize carry state between requests: load-more asks for
 * a new page only after the last response made the list longer, and the footer shows whether more
 * pages remain.
 */
package com.EVVEZO.laikeNewLife.fragment.brand

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.adapter.brand.BrandAdatpter
import com.EVVEZO.laikeNewLife.base.BaseFragment
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.brand.BrandFlashSalesBean
import com.EVVEZO.laikeNewLife.bean.home.ClassificationListBean
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.listener.OnLoaderMoreBackListener
import com.EVVEZO.laikeNewLife.tools.WrapContentLinearLayoutManager
import com.EVVEZO.laikeNewLife.view.FotterView

class BrandFlashSalesFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, OnLoaderMoreBackListener {
    private  val TAG = "BrandFlashSalesFragment"
    private lateinit var footerView: FotterView // <脚布局
    private lateinit var recyclerView: RecyclerView
    private lateinit var mAdapter: BrandAdatpter
    private lateinit var linearManager: LinearLayoutManager
    private  lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private  val param = HashMap<String, String>()
    /**
     * The page number starts at 1. onRefresh resets it to 1, and onLoaderMoreListener raises it
     * before each request.
     */
    private var page = 1
    private var  typeId = 0
    /**
     * This is the size of dataSource before the latest response was appended. For example, if the
     * size is 20 and the next page returns 0 items, then oldSize equals the size (20), and
     * load-more stops asking.
     */
    private var oldSize = 0
    /**
     * The adapter shows this list. It only grows through addAll and is emptied on refresh.
     */
    private  val  dataSource: MutableList<BrandFlashSalesBean> = ArrayList()
    private var dataList : MutableList<BrandFlashSalesBean> = ArrayList()
    private var mClassificationListBean:ClassificationListBean? =null
    override fun getLayout(): Int {
        return R.layout.fragment_brand_layout
    }
    override fun initView(view: View, savedInstanceState: Bundle?) {
        recyclerView = viewLayout.findViewById(R.id.rv_brand)
        swipeRefreshLayout = viewLayout.findViewById(R.id.srl_brand)
        arguments?.also{
            mClassificationListBean = it.getSerializable("productCatsBean") as ClassificationListBean
            // Throws if arguments exist but the bean is missing; with no arguments
            // typeId stays 0.
            typeId =  mClassificationListBean!!.id
        }
    }

    override fun initData() {
            // initRecycler runs only while dataSource is empty, so the list is not set up or
            // requested again once it holds items.
            if (dataSource.size>0){
                return
            }
            initRecycler()
    }
    private fun initRecycler() {
        swipeRefreshLayout.setOnRefreshListener(this)
        footerView = FotterView(activity!!)
        mAdapter = BrandAdatpter(activity!!, dataSource)
        linearManager = WrapContentLinearLayoutManager(context)
        setLoaderMore(recyclerView, linearManager, null, swipeRefreshLayout, mAdapter, this)
        mAdapter.addFooterView(footerView.contentView)
        rqData()
    }

    override fun onLoaderMoreListener() {
        Log.d(TAG,"oldSize:$oldSize>>>>dataSource:${dataSource.size}")
        // The next page is asked for only if the previous response added items.
        if (oldSize != dataSource.size) {
            footerView.loadState = footerView.LOADING
            page ++
            rqData()
        }
    }

    override fun onRefresh() {
        page = 1
        oldSize =0
        if (linearManager.findLastVisibleItemPosition()>= dataSource.size){
            recyclerView.removeAllViews()
        }
        dataSource.clear()
        mAdapter.notifyDataSetChanged()
        // Resetting the footer clears the end state left over from earlier pages before page 1 is
        // requested again.
        footerView.loadState = footerView.LOADING_COMPLETE
        rqData()
    }
    private fun rqData() {
        param.clear()
        param["page"] = page.toString()
        param["pageSize"] = "10"
        param["type_id"] = typeId.toString()
        mHttpRequest.toGetRequest_T(API.ACCOUNT_BRAND_GETGOODS, this, param,
                BrandFlashSalesBean::class.java,
                object : HttpCallBack {
                    override fun onSuccess(bean: BaseBean<*>) {
                        // dataList is cleared first, so a response with null data counts as an
                        // empty page in the size check below.
                        dataList.clear()
                        // The size is taken before appending, so load-more compares against the
                        // count from before this response.
                        oldSize = dataSource.size
                        if (bean.data!= null){
                            dataList = bean.data as MutableList<BrandFlashSalesBean>
                            dataSource.addAll(dataList)
                            mAdapter.setList(dataSource)
                            viewLayout.findViewById<View>(R.id.in_brand_noData).visibility = View.GONE
                        }
                        // Fewer than 10 items marks the last page. For example, page 3 returning 4
                        // items gives LOADING_END. Page 1 returning 4 items gives LOADING_COMPLETE
                        // instead, and page 1 returning 0 items also shows the no-data view.
                        if (dataList.size < 10) {
                            footerView.loadState = footerView.LOADING_END
                            if (page == 1){
                                footerView.loadState = footerView.LOADING_COMPLETE
                                if (dataList.size == 0 ){
                                    viewLayout.findViewById<View>(R.id.in_brand_noData).visibility = View.VISIBLE
                                }
                            }
                        }
                        // The loading dialog and refresh spinner are dismissed on both success and
                        // failure.
                        loadingDismiss()
                        swipeRefreshLayout.isRefreshing = false
                    }

                    override fun onFailed(bean: BaseBean<*>?) {
                        loadingDismiss()
                        swipeRefreshLayout.isRefreshing = false
                        // The failed page is asked again by the next load-more.
                        if (page > 1) page--
                        footerView.loadState = footerView.LOADING_COMPLETE
                        Log.d(TAG, "onFailed返回：${bean?.code} >>msg:${bean?.msg}")
                        // A toast appears only when the failure carries a non-empty server
                        // message.
                        if (!TextUtils.isEmpty(bean?.msg)) {
                            Toast.makeText(context, "请求失败：${bean?.msg}", Toast.LENGTH_LONG)
                                    .show()
                        }
                    }

                }, false, activity)
    }
}
