package com.EVVEZO.laikeNewLife.fragment.home

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.adapter.goods.HomeOtherAdatpter
import com.EVVEZO.laikeNewLife.base.BaseFragment
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsAllListBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsList
import com.EVVEZO.laikeNewLife.bean.home.ClassificationListBean
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.listener.OnLoaderMoreBackListener
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.WrapContentLinearLayoutManager
import com.EVVEZO.laikeNewLife.view.FotterView

/**
 * 首页 category page: the goods of the category in argument "productCatsBean" (its cid is sent as
 * "cat"), 10 a page, pulled to refresh and loaded on to the end.
 */
open class HomeItemOtherFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, OnLoaderMoreBackListener {
    private val param = HashMap<String, String>()
    private lateinit var mAdapter: HomeOtherAdatpter
    private lateinit var footerView: FotterView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    protected var mClassificationListBean: ClassificationListBean? = null

    private var page = 1
    /** The server's total of the last answer; no further page is asked for once as many are shown. */
    private var oldSize = 0
    private val dataSource: MutableList<GoodsList> = ArrayList()

    override fun getLayout(): Int {
        return R.layout.in_public_page0_layout
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        arguments?.also {
            mClassificationListBean = it.getSerializable("productCatsBean") as ClassificationListBean?
        }
        swipeRefreshLayout = viewLayout.findViewById(R.id.srl_public0)
        swipeRefreshLayout.setOnRefreshListener(this)
        footerView = FotterView(activity!!)
        mAdapter = HomeOtherAdatpter(activity!!, dataSource)
        setLoaderMore(
            viewLayout.findViewById<RecyclerView>(R.id.rv_public0),
            WrapContentLinearLayoutManager(activity),
            null,
            swipeRefreshLayout,
            mAdapter,
            this
        )
        mAdapter.addFooterView(footerView.contentView)
    }

    override fun initData() {
        if (dataSource.size == 0) {
            loadingShow()
            rqGoodsListData()
        }
    }

    /** The category sent as "cat". */
    protected open fun getCat(): String {
        return mClassificationListBean?.cid?.toString() ?: ""
    }

    override fun onRefresh() {
        page = 1
        oldSize = 0
        rqGoodsListData()
    }

    override fun onLoaderMoreListener() {
        if (oldSize != dataSource.size) {
            footerView.setLoadState(footerView.LOADING)
            page++
            rqGoodsListData()
        }
    }

    private fun rqGoodsListData() {
        param.clear()
        param["page"] = page.toString()
        param["size"] = "10"
        param["pos"] = "2"
        param["cat"] = getCat()
        mHttpRequest.toGetRequest_T(API.ACCOUNT_GOODS_LIST, this, param, GoodsAllListBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                loadingDismiss()
                swipeRefreshLayout.isRefreshing = false
                // Page 1 replaces what is shown.
                if (page == 1) dataSource.clear()
                var size = 0
                if (bean.data != null) {
                    val data = bean.data as GoodsAllListBean
                    oldSize = data.total
                    if (data.list != null) {
                        size = data.list.size
                        dataSource.addAll(data.list)
                    }
                }
                mAdapter.setList(dataSource)
                if (size < 10) {
                    footerView.setLoadState(footerView.LOADING_END)
                    if (page == 1) footerView.setLoadState(footerView.LOADING_COMPLETE)
                    oldSize = dataSource.size
                }
                viewLayout.findViewById<View>(R.id.in_public_noData0).visibility = if (dataSource.size > 0) View.GONE else View.VISIBLE
            }

            override fun onFailed(bean: BaseBean<*>?) {
                loadingDismiss()
                swipeRefreshLayout.isRefreshing = false
                CommonUtil.showToast(activity, bean?.msg)
            }
        }, false, activity)
    }
}
