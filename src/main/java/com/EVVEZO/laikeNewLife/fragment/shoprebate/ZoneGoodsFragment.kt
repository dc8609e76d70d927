package com.EVVEZO.laikeNewLife.fragment.shoprebate

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.adapter.goods20.GoodsListSortAdatpter
import com.EVVEZO.laikeNewLife.base.BaseFragment
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsAllListBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsList
import com.EVVEZO.laikeNewLife.bean.home.ClassificationListBean
import com.EVVEZO.laikeNewLife.control.SortControl
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.listener.OnClickBackListener
import com.EVVEZO.laikeNewLife.listener.OnLoaderMoreBackListener
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.WrapContentLinearLayoutManager
import com.EVVEZO.laikeNewLife.view.FotterView

/**
 * 平台专区 category page: the goods of one platform ("source") and category ("cat_id") of argument
 * "productCatsBean", ordered by the sort bar ("sort" 0 综合 1 券后价 2 销量 3 补贴, "order" 1 or 2 the
 * direction of 券后价 and 销量). The button at the bar's end switches the row layout.
 */
class ZoneGoodsFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, OnLoaderMoreBackListener, OnClickBackListener {
    private val param = HashMap<String, String>()
    private lateinit var mAdapter: GoodsListSortAdatpter
    private lateinit var footerView: FotterView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var sortControl: SortControl
    private var mClassificationListBean: ClassificationListBean? = null

    private var page = 1
    private var oldSize = 0
    private val dataSource: MutableList<GoodsList> = ArrayList()

    override fun getLayout(): Int {
        return R.layout.fragment_zone_goods_layout
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        arguments?.also {
            mClassificationListBean = it.getSerializable("productCatsBean") as ClassificationListBean?
        }
        sortControl = SortControl(activity!!, viewLayout, this)
        sortControl.initView()
        sortControl.dealWithWPH(mClassificationListBean?.source ?: 1)
        viewLayout.findViewById<ImageView>(R.id.img_goods_sort_4).setOnClickListener {
            mAdapter.setSortType(sortControl.updateSort4())
            mAdapter.notifyDataSetChanged()
        }
        swipeRefreshLayout = viewLayout.findViewById(R.id.srl_public0)
        swipeRefreshLayout.setOnRefreshListener(this)
        footerView = FotterView(activity!!)
        mAdapter = GoodsListSortAdatpter(activity!!, dataSource)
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

    /** The sort bar changed: the list starts again from page 1. */
    override fun onClickBackListener(value: String) {
        loadingShow()
        onRefresh()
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
        param["source"] = (mClassificationListBean?.source ?: 1).toString()
        param["cat"] = mClassificationListBean?.cat_id ?: ""
        param["sort"] = sortControl.lastPos.toString()
        param["order"] = sortControl.selectPos.toString()
        mHttpRequest.toGetRequest_T(API.ACCOUNT_GOODS_LIST, this, param, GoodsAllListBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                loadingDismiss()
                swipeRefreshLayout.isRefreshing = false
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
