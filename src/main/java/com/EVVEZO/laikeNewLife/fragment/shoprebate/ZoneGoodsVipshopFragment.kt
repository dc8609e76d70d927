package com.EVVEZO.laikeNewLife.fragment.shoprebate

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.adapter.goods.GoodsAreaVipshopAdatpter
import com.EVVEZO.laikeNewLife.base.BaseFragment
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsListBean
import com.EVVEZO.laikeNewLife.bean.home.ClassificationListBean
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.listener.OnLoaderMoreBackListener
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.WrapContentLinearLayoutManager
import com.EVVEZO.laikeNewLife.view.FotterView

/**
 * 唯品会专区 category page: the goods of source 4 and the "cat_id" of argument "productCatsBean",
 * 10 a page; a row opens or shares the goods (GoodsAreaVipshopAdatpter).
 */
class ZoneGoodsVipshopFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, OnLoaderMoreBackListener {
    private val param = HashMap<String, String>()
    private lateinit var mAdapter: GoodsAreaVipshopAdatpter
    private lateinit var footerView: FotterView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private var mClassificationListBean: ClassificationListBean? = null

    private var page = 1
    private var oldSize = 0
    private val dataSource: MutableList<GoodsListBean.ListBean> = ArrayList()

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
        mAdapter = GoodsAreaVipshopAdatpter(activity!!, dataSource, mHttpRequest, loading)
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
        param["source"] = "4"
        param["cat"] = mClassificationListBean?.cat_id ?: ""
        mHttpRequest.toGetRequest_T(API.ACCOUNT_GOODS_LIST, this, param, GoodsListBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                loadingDismiss()
                swipeRefreshLayout.isRefreshing = false
                if (page == 1) dataSource.clear()
                var size = 0
                if (bean.data != null) {
                    val data = bean.data as GoodsListBean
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
