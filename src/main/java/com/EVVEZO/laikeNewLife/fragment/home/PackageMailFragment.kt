/*
 * Shows a paged, pull-to-refresh goods list for one category, with a footer that reports loading
 * state and an empty view when nothing is loaded. initView reads the category cid from the
 * arguments and builds the list once. Every fetch goes through rqGoodsListData, which sends the
 * current page, appends the result to dataSource and updates the footer, the spinner and the empty
 * view. Load-more advances page, refresh resets it to 1 and clears dataSource, and a failure steps
 * page back. oldSize holds the server total and decides whether more pages are asked for.
 */
package com.EVVEZO.laikeNewLife.fragment.home

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.adapter.goods20.GoodsHotAdatpter
import com.EVVEZO.laikeNewLife.base.BaseFragment
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsAllListBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsList
import com.EVVEZO.laikeNewLife.bean.home.ClassificationListBean
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.listener.OnLoaderMoreBackListener
import com.EVVEZO.laikeNewLife.tools.WrapContentLinearLayoutManager
import com.EVVEZO.laikeNewLife.view.FotterView

class PackageMailFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, OnLoaderMoreBackListener {
    private val TAG = "PackageMailFragment"

    private val param = HashMap<String, String>()
    private lateinit var mAdatpter: GoodsHotAdatpter
    private lateinit var linearManager: LinearLayoutManager
    private lateinit var footerView: FotterView

    private var mClassificationListBean: ClassificationListBean? = null
    /**
     * Category id sent as cat; it stays 0 when no arguments were given.
     */
    private var catID = 0

    private var page = 1
    /**
     * This is the server-reported total from the last response, not a count of loaded rows, and it
     * is reset to 0 on refresh.
     */
    private var oldSize = 0
    private val dataSource: MutableList<GoodsList> = ArrayList()

    private var dataList: MutableList<GoodsList> = ArrayList()

    override fun getLayout(): Int {
        return R.layout.fragment_package_mail_layout
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        //接收Bundle传递过来的数据
        if (arguments != null) {
            mClassificationListBean = arguments?.getSerializable("productCatsBean") as ClassificationListBean
            catID = mClassificationListBean?.cid!!
        }
        Log.d(TAG, "cid:" + catID)
        initRecycler()
    }

    override fun initData() {

    }

    private fun initRecycler() {
        // dataSource lives on the fragment, so when it already holds goods, the list setup and the
        // first request are skipped.
        if (dataSource.size > 0) return

        viewLayout.findViewById<SwipeRefreshLayout>(R.id.srl_packageMial).setOnRefreshListener(this)
        footerView = FotterView(activity!!)

        mAdatpter = GoodsHotAdatpter(
            activity!!,
            dataSource, false
        )
        linearManager = WrapContentLinearLayoutManager(context)

        setLoaderMore(
            viewLayout.findViewById<RecyclerView>(R.id.rv_packageMail),
            linearManager,
            null,
            viewLayout.findViewById<SwipeRefreshLayout>(R.id.srl_packageMial),
            mAdatpter,
            this
        )

        mAdatpter.addFooterView(footerView.contentView)

        rqGoodsListData()
    }

    override fun onLoaderMoreListener() {
        // Another page is asked for only while the loaded rows differ from the total. With a total
        // of 45 and 40 loaded, page goes to 3 because two pages of 20 are done; at 45 loaded
        // nothing is sent.
        if (oldSize != dataSource.size) {
            footerView.setLoadState(footerView.LOADING)
            page++
            rqGoodsListData()
        }
    }

    override fun onRefresh() {
        page = 1;
        oldSize = 0;
        if (dataSource.size > 0) {
            // A visible position at or past the goods count means a row beyond the goods, such as
            // the footer, is on screen, and all child views are removed before the data is
            // cleared.
            if (linearManager.findLastVisibleItemPosition() >= dataSource.size)
                viewLayout.findViewById<RecyclerView>(R.id.rv_packageMail).removeAllViews()

            dataSource.clear()
            mAdatpter.notifyDataSetChanged()
            footerView.setLoadState(footerView.LOADING_COMPLETE)
        }
        rqGoodsListData()
    }

    private fun rqGoodsListData() {

        param.clear()
        param["page"] = page.toString()
        param["size"] = "20" //每页获取的数据条数
        param["pos"] = "-3"
        param["cat"] = catID.toString()

        mHttpRequest.toGetRequest_T(
            API.ACCOUNT_GOODS_LIST,
            this,
            param,
            GoodsAllListBean::class.java,
            object : HttpCallBack {
                override fun onSuccess(bean: BaseBean<*>) {

                    dataList.clear()

                    if (bean.data != null) {
                        oldSize = (bean.data as GoodsAllListBean).total
                        dataList = (bean.data as GoodsAllListBean).list
                        dataSource.addAll(dataList)
                        mAdatpter.setList(dataSource)
                    }

                    // A reply with fewer than 10 goods marks the end, but on page 1 the footer
                    // shows complete instead, so a short first page is not labelled as ended. When
                    // data is null, dataList stays the cleared list, so that case also counts as
                    // the end.
                    if (dataList.size < 10) {
                        footerView.setLoadState(footerView.LOADING_END)
                        if (page == 1) footerView.setLoadState(footerView.LOADING_COMPLETE)
                    }

                    loadingDismiss()
                    viewLayout.findViewById<SwipeRefreshLayout>(R.id.srl_packageMial).isRefreshing = false
                    //为空处理
                    viewLayout.findViewById<View>(R.id.in_packageMail_notData).visibility = if (mAdatpter.data.size > 0) View.GONE else View.VISIBLE

                }

                override fun onFailed(bean: BaseBean<*>?) {
                    loadingDismiss()
                    viewLayout.findViewById<SwipeRefreshLayout>(R.id.srl_packageMial).isRefreshing = false
                    // The failed page is asked again by the next load-more.
                    if (page > 1) page--
                    footerView.setLoadState(footerView.LOADING_COMPLETE)

                    Log.d(TAG, "onFailed返回：" + bean?.code + " >>msg:" + bean?.msg)
                }

            }, false, activity
        )
    }
}
