/*
 * Lists the user's earnings entries through PublicPageList and loads page 1 as soon as it is
 * built. PublicPageList gets the adapter, a view inflated into the host's container and a loader
 * that calls rqData for a page number. Each answer goes back to it through onPage, and each
 * failure through onPageFailed plus a toast.
 */
package com.EVVEZO.laikeNewLife.control.life

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.control.BaseControl
import com.EVVEZO.laikeNewLife.control.PublicPageList
import com.EVVEZO.laikeNewLife.dialog.DialogUtils
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.httpRequest.HttpRequest
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 收益明细 (生活): the user's earnings entries (API.LIFE_EARNINGS_DETAILS), newest first, a page at a
 * time.
 */
class EarningsDetailsControl(activity: AppCompatActivity, httpRequest: HttpRequest, view: View, load: DialogUtils) : BaseControl() {

    /** One earnings entry; API.LIFE_EARNINGS_DETAILS answers a page of them. */
    class EarningsDetailsBean : BaseBean<List<EarningsDetailsBean>>() {
        var title: String? = null
        var amount: String? = null
        var add_time: String? = null
    }

    /**
     * Shared by all page requests and cleared each time, so parameters from an earlier call never
     * carry over.
     */
    private val param = HashMap<String, String>()

    private val mAdapter = object : BaseQuickAdapter<EarningsDetailsBean, BaseViewHolder>(R.layout.item_life_earnings_details) {
        override fun convert(holder: BaseViewHolder, item: EarningsDetailsBean) {
            // Title and time are shown as given, and the amount gets a leading plus sign, so
            // "8.00" becomes +8.00.
            holder.setText(R.id.tv_lifeEarningsDetails_title, item.title)
                .setText(R.id.tv_lifeEarningsDetails_time, item.add_time)
                .setText(R.id.tv_lifeEarningsDetails_amount, "+" + item.amount)
        }
    }

    private val pageList: PublicPageList<EarningsDetailsBean>

    init {
        mActivity = activity
        mHttpRequest = httpRequest
        viewLayout = view
        loading = load
        pageList = PublicPageList(activity, LayoutInflater.from(activity).inflate(R.layout.in_public_page0_layout, view as ViewGroup, true), mAdapter) { page -> rqData(page) }
        loadingShow()
        rqData(1)
    }

    private fun rqData(page: Int) {
        param.clear()
        param["page"] = page.toString()
        // pageSize is taken from PublicPageList.PAGE_SIZE, so the request and the list use one
        // size.
        param["pageSize"] = PublicPageList.PAGE_SIZE.toString()
        mHttpRequest.toGetRequest_T(API.LIFE_EARNINGS_DETAILS, mActivity, param, EarningsDetailsBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                loadingDismiss()
                // The list type is not checked at runtime, and a null list is passed on as null.
                pageList.onPage(bean.data as List<EarningsDetailsBean>?)
            }

            override fun onFailed(bean: BaseBean<*>?) {
                loadingDismiss()
                // PublicPageList is told the page failed, apart from the dialog being cleared.
                pageList.onPageFailed()
                CommonUtil.showToast(mActivity, bean?.msg)
            }
        }, true, mActivity)
    }
}
