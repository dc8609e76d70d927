/*
 * SortControl owns the sort bar and reports each change through onClickBackListener, which
 * restarts paging. Every page request then reads the bar's current lastPos and selectPos as sort
 * and order. The list and the layout button share one adapter: the button passes the row type
 * returned by updateSort4 to it and redraws every row without sending a request. The platform
 * source falls back to 1 when the argument bean or its source is missing.
 */
package com.EVVEZO.laikeNewLife.fragment.shoprebate

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.adapter.goods20.GoodsListSortAdatpter
import com.EVVEZO.laikeNewLife.base.BaseFragment
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsAllListBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsList
import com.EVVEZO.laikeNewLife.bean.home.ClassificationListBean
import com.EVVEZO.laikeNewLife.control.PublicPageList
import com.EVVEZO.laikeNewLife.control.SortControl
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.listener.OnClickBackListener
import com.EVVEZO.laikeNewLife.tools.CommonUtil

/**
 * 平台专区 category page: the goods of one platform ("source") and category ("cat_id") of argument
 * "productCatsBean", ordered by the sort bar ("sort" 0 综合 1 券后价 2 销量 3 补贴, "order" 1 or 2 the
 * direction of 券后价 and 销量). The button at the bar's end switches the row layout.
 */
class ZoneGoodsFragment : BaseFragment(), OnClickBackListener {
    private val param = HashMap<String, String>()
    private lateinit var mAdapter: GoodsListSortAdatpter
    private lateinit var pageList: PublicPageList<GoodsList>
    private lateinit var sortControl: SortControl
    private var mClassificationListBean: ClassificationListBean? = null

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
        // dealWithWPH receives the same source, with the same default of 1, that rqGoodsListData
        // sends.
        sortControl.dealWithWPH(mClassificationListBean?.source ?: 1)
        // The listener reads mAdapter only when tapped, and the assignment below has run by then,
        // so the lateinit is set.
        viewLayout.findViewById<ImageView>(R.id.img_goods_sort_4).setOnClickListener {
            mAdapter.setSortType(sortControl.updateSort4())
            mAdapter.notifyDataSetChanged()
        }
        mAdapter = GoodsListSortAdatpter(activity!!, dataSource)
        pageList = PublicPageList(activity!!, viewLayout, mAdapter) { page -> rqGoodsListData(page) }
    }

    override fun initData() {
        if (dataSource.size == 0) {
            loadingShow()
            rqGoodsListData(1)
        }
    }

    /** The sort bar changed: the list starts again from page 1. */
    override fun onClickBackListener(value: String) {
        // This is matched by the loadingDismiss in either callback of the page-1 request that the
        // refresh leads to.
        loadingShow()
        pageList.onRefresh()
    }

    private fun rqGoodsListData(page: Int) {
        param.clear()
        param["page"] = page.toString()
        param["size"] = PublicPageList.PAGE_SIZE.toString()
        param["source"] = (mClassificationListBean?.source ?: 1).toString()
        // The category here comes from cat_id, while the 首页 category page sends cid; an absent
        // argument sends an empty value.
        param["cat"] = mClassificationListBean?.cat_id ?: ""
        // Both values are read when each page is requested, so a later page always carries the
        // sort that is active at that moment.
        param["sort"] = sortControl.lastPos.toString()
        param["order"] = sortControl.selectPos.toString()
        mHttpRequest.toGetRequest_T(API.ACCOUNT_GOODS_LIST, this, param, GoodsAllListBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                loadingDismiss()
                val data = bean.data as GoodsAllListBean?
                pageList.onPage(data?.list, data?.total ?: 0)
            }

            override fun onFailed(bean: BaseBean<*>?) {
                loadingDismiss()
                pageList.onPageFailed()
                CommonUtil.showToast(activity, bean?.msg)
            }
        }, false, activity)
    }
}
