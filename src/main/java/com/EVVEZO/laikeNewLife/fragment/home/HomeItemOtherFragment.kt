/*
 * PublicPageList owns the list, its adapter and the paging. It calls back with a page number, and
 * rqGoodsListData sends that page and hands the result back through onPage or onPageFailed. getCat
 * is read again on every request, so a subclass that overrides only getCat reuses the same paging
 * with another category value.
 */
package com.EVVEZO.laikeNewLife.fragment.home

import android.os.Bundle
import android.view.View
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.adapter.goods.HomeOtherAdatpter
import com.EVVEZO.laikeNewLife.base.BaseFragment
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsAllListBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsList
import com.EVVEZO.laikeNewLife.bean.home.ClassificationListBean
import com.EVVEZO.laikeNewLife.control.PublicPageList
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.tools.CommonUtil

/**
 * 首页 category page: the goods of the category in argument "productCatsBean" (its cid is sent as
 * "cat"), 10 a page, pulled to refresh and loaded on to the end.
 */
open class HomeItemOtherFragment : BaseFragment() {
    private val param = HashMap<String, String>()
    private lateinit var pageList: PublicPageList<GoodsList>
    /**
     * This stays null when the fragment has no arguments, and getCat then falls back to an empty
     * string.
     */
    protected var mClassificationListBean: ClassificationListBean? = null

    private val dataSource: MutableList<GoodsList> = ArrayList()

    override fun getLayout(): Int {
        return R.layout.in_public_page0_layout
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        arguments?.also {
            // A missing key casts to null without error, but a stored Serializable of another type
            // throws ClassCastException here.
            mClassificationListBean = it.getSerializable("productCatsBean") as ClassificationListBean?
        }
        pageList = PublicPageList(activity!!, viewLayout, HomeOtherAdatpter(activity!!, dataSource)) { page -> rqGoodsListData(page) }
    }

    override fun initData() {
        // dataSource outlives the view, so a rebuilt view that already holds rows keeps them and
        // sends no request; only the first load asks for page 1.
        if (dataSource.size == 0) {
            loadingShow()
            rqGoodsListData(1)
        }
    }

    /** The category sent as "cat". */
    protected open fun getCat(): String {
        return mClassificationListBean?.cid?.toString() ?: ""
    }

    private fun rqGoodsListData(page: Int) {
        param.clear()
        param["page"] = page.toString()
        param["size"] = PublicPageList.PAGE_SIZE.toString()
        param["pos"] = "2"
        param["cat"] = getCat()
        mHttpRequest.toGetRequest_T(API.ACCOUNT_GOODS_LIST, this, param, GoodsAllListBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                loadingDismiss()
                // A null body passes a null list and a total of 0 to onPage.
                val data = bean.data as GoodsAllListBean?
                pageList.onPage(data?.list, data?.total ?: 0)
            }

            override fun onFailed(bean: BaseBean<*>?) {
                loadingDismiss()
                // Both callbacks dismiss the loading view first, so a failed first page does not
                // leave it on screen.
                pageList.onPageFailed()
                CommonUtil.showToast(activity, bean?.msg)
            }
        }, false, activity)
    }
}
