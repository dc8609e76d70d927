/*
 * Loads one fans category page by page. PublicPageList owns the list views and the paging and
 * calls back with the page number to load; this control turns that number into a GET on the fans
 * list and hands the rows, or the failure, back to it. The loading dialog is shown only before the
 * first page.
 */
package com.EVVEZO.laikeNewLife.control.fans

import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.adapter.fans.FansAdatpter
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.team.TeamListBean
import com.EVVEZO.laikeNewLife.control.BaseControl
import com.EVVEZO.laikeNewLife.control.PublicPageList
import com.EVVEZO.laikeNewLife.dialog.DialogUtils
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.httpRequest.HttpRequest
import com.EVVEZO.laikeNewLife.tools.CommonUtil

/**
 * 我的粉丝 of one category (type, the fans page's tab id): API.TEAM_FANS_LIST a page at a time on
 * the fragment's list page.
 */
class FansListControl(activity: AppCompatActivity, view: View, httpRequest: HttpRequest, load: DialogUtils, private val type: String) :
    BaseControl() {

    private val param = HashMap<String, String>()
    private val mAdapter = FansAdatpter(activity, ArrayList())
    private val pageList: PublicPageList<TeamListBean.ListsBean>

    init {
        mActivity = activity
        viewLayout = view
        mHttpRequest = httpRequest
        loading = load
        // Built in init because its callback calls rqData, which uses the fields set above.
        pageList = PublicPageList(activity, view, mAdapter) { page -> rqData(page) }
        loadingShow()
        rqData(1)
    }

    private fun rqData(page: Int) {
        param.clear()
        param["type"] = type
        param["page"] = page.toString()
        // The page size sent matches PublicPageList.PAGE_SIZE, so a shorter page is read as the
        // last one.
        param["pageSize"] = PublicPageList.PAGE_SIZE.toString()
        mHttpRequest.toGetRequest_T(API.TEAM_FANS_LIST, this, param, TeamListBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                loadingDismiss()
                // No total is passed, so it stays at 0 and the end is found by a short page; null
                // data or a null list counts as an empty page.
                pageList.onPage((bean.data as TeamListBean?)?.lists)
            }

            override fun onFailed(bean: BaseBean<*>?) {
                loadingDismiss()
                // The page number is not moved back, so the next load-more asks for the same page
                // again.
                pageList.onPageFailed()
                CommonUtil.showToast(mActivity, bean?.msg)
            }
        }, true, mActivity)
    }
}
