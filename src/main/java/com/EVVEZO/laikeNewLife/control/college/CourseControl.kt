/*
 * The control of one course level's list loads the whole college data with a GET when it is
 * created and on every pull-to-refresh, then picks that level's list and lock and rebuilds the
 * list's adapter from them. The loading dialog is shown only before the first request, but both
 * callbacks dismiss it and stop the refresh spinner, so a failed refresh still ends its animation.
 * A failure shows the server's message as a toast; a success with no data leaves the current rows
 * as they are.
 */
package com.EVVEZO.laikeNewLife.control.college

import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.adapter.college.Course0Adapter
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.college.CollegeInfoBean
import com.EVVEZO.laikeNewLife.bean.college.CourseBean
import com.EVVEZO.laikeNewLife.control.BaseControl
import com.EVVEZO.laikeNewLife.dialog.DialogUtils
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.httpRequest.HttpRequest
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.WrapContentLinearLayoutManager

/**
 * 课程列表 of one level, from the college data (API.COLLEGE_INFO) the college page shows: type 0
 * 推荐, 1 新手, 2 中级, 3 高级. While a level is locked its rows show what unlocks it instead of
 * opening.
 */
class CourseControl(activity: AppCompatActivity, httpRequest: HttpRequest, view: View, load: DialogUtils, private val courseType: Int) :
    BaseControl(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Reused for every request and cleared first; API.COLLEGE_INFO is sent with no parameters.
     */
    private val param = HashMap<String, String>()
    private val swipeRefreshLayout: SwipeRefreshLayout

    init {
        mActivity = activity
        mHttpRequest = httpRequest
        viewLayout = view
        loading = load
        swipeRefreshLayout = viewLayout.findViewById(R.id.srl_public0)
        initSwipeRefreshScheme(swipeRefreshLayout)
        swipeRefreshLayout.setOnRefreshListener(this)
        // The layout manager is set once here, while bindData puts in a new adapter on each load.
        viewLayout.findViewById<RecyclerView>(R.id.rv_public0).layoutManager = WrapContentLinearLayoutManager(mActivity)
        loadingShow()
        rqData()
    }

    override fun onRefresh() {
        rqData()
    }

    private fun rqData() {
        param.clear()
        mHttpRequest.toGetRequest_T(API.COLLEGE_INFO, this, param, CollegeInfoBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                loadingDismiss()
                swipeRefreshLayout.isRefreshing = false
                if (bean.data != null) {
                    bindData(bean.data as CollegeInfoBean)
                }
            }

            override fun onFailed(bean: BaseBean<*>?) {
                loadingDismiss()
                swipeRefreshLayout.isRefreshing = false
                CommonUtil.showToast(mActivity, bean?.msg)
            }
        }, true, mActivity)
    }

    private fun bindData(data: CollegeInfoBean) {
        // Levels 1 to 3 pick their own list; any other courseType, 0 included, falls to recommend.
        // A null list becomes an empty one, so the no-data view shows instead of a crash.
        val courses: MutableList<CourseBean> = when (courseType) {
            1 -> data.newer
            2 -> data.middle
            3 -> data.high
            else -> data.recommend
        } ?: ArrayList()
        // Only levels 2 and 3 can get unlock needs, and only while their lock flag is set; for
        // example courseType 3 with high_lock false gives null, as do levels 0 and 1 always.
        val lock: CollegeInfoBean.HighNeedBean? = when {
            courseType == 2 && data.middle_lock -> data.middle_need
            courseType == 3 && data.high_lock -> data.high_need
            else -> null
        }
        // A fresh adapter on each load, so a refresh replaces the rows instead of adding to them.
        viewLayout.findViewById<RecyclerView>(R.id.rv_public0).adapter = Course0Adapter(mActivity, courses, lock, false)
        viewLayout.findViewById<View>(R.id.in_public_noData0).visibility = if (courses.isEmpty()) View.VISIBLE else View.GONE
    }
}
