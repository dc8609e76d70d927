/*
 * This page uses the same paging flow as the other category pages: PublicPageList asks for a page,
 * rqGoodsListData sends it, and the result goes back through onPage or onPageFailed. The rows are
 * GoodsListBean.ListBean rather than GoodsList. The adapter receives the request helper and the
 * loading view as well as the rows. The platform is fixed, and only the category is read from the
 * argument.
 */
package com.EVVEZO.laikeNewLife.fragment.shoprebate

import android.os.Bundle
import android.view.View
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.adapter.goods.GoodsAreaVipshopAdatpter
import com.EVVEZO.laikeNewLife.base.BaseFragment
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsListBean
import com.EVVEZO.laikeNewLife.bean.home.ClassificationListBean
import com.EVVEZO.laikeNewLife.control.PublicPageList
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.tools.CommonUtil

/**
 * 唯品会专区 category page: the goods of source 4 and the "cat_id" of argument "productCatsBean",
 * 10 a page; a row opens or shares the goods (GoodsAreaVipshopAdatpter).
 */
class ZoneGoodsVipshopFragment : BaseFragment() {
    private val param = HashMap<String, String>()
    private lateinit var pageList: PublicPageList<GoodsListBean.ListBean>
    private var mClassificationListBean: ClassificationListBean? = null

    private val dataSource: MutableList<GoodsListBean.ListBean> = ArrayList()

    override fun getLayout(): Int {
        return R.layout.in_public_page0_layout
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        arguments?.also {
            mClassificationListBean = it.getSerializable("productCatsBean") as ClassificationListBean?
        }
        // The same dataSource list is handed to the adapter and checked in initData, so both see
        // the rows the pages bring.
        pageList = PublicPageList(activity!!, viewLayout, GoodsAreaVipshopAdatpter(activity!!, dataSource, mHttpRequest, loading)) { page -> rqGoodsListData(page) }
    }

    override fun initData() {
        // dataSource outlives the view, so a rebuilt view that already holds rows sends no new
        // request.
        if (dataSource.size == 0) {
            loadingShow()
            rqGoodsListData(1)
        }
    }

    private fun rqGoodsListData(page: Int) {
        param.clear()
        param["page"] = page.toString()
        param["size"] = PublicPageList.PAGE_SIZE.toString()
        // The source is 4 whatever the argument's own source field holds; only its cat_id is read.
        param["source"] = "4"
        param["cat"] = mClassificationListBean?.cat_id ?: ""
        mHttpRequest.toGetRequest_T(API.ACCOUNT_GOODS_LIST, this, param, GoodsListBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                loadingDismiss()
                // The cast matches the class passed to the request above, and a null body passes
                // no list and a total of 0 to onPage.
                val data = bean.data as GoodsListBean?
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
