/*
 * Lists orders page by page. initData loads page 1; pull-to-refresh and tab changes reset to page
 * 1; a scroll that stops at the bottom asks for the next page until a short page marks the end.
 * team follows the selected tab and picks both the request value and the adapter, which setAdapter
 * swaps, clearing dataSource, on each tab change. page, isEnd and dataSource are shared by the
 * scroll listener, onRefresh and the response handlers, and subclasses change only the platform
 * value and the title.
 */
package com.EVVEZO.laikeNewLife.activity.mine.tborder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.adapter.order.OrderAdapter
import com.EVVEZO.laikeNewLife.adapter.order.TeamOrderAdapter
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.order.OrderListBean
import com.EVVEZO.laikeNewLife.bean.order.OrderListDataBean
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.WrapContentLinearLayoutManager
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_order_layout.*

/**
 * 淘宝订单: the user's own orders ("我的订单", OrderAdapter) or the team's ("团队订单",
 * TeamOrderAdapter), 20 a page. Sent: "platform", "team" (0 own, 1 team), "page", "size".
 */
open class TbOrderActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {
    private val param = HashMap<String, String>()
    private val dataSource: MutableList<OrderListBean> = ArrayList()
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    // Selected tab position, 0 for own orders and 1 for team orders, sent as-is as "team".
    private var team = 0
    private var page = 1
    // Set when a page comes back with fewer than 20 rows. It blocks further scroll loads until
    // onRefresh clears it.
    private var isEnd = false

    /** Which orders: "tb" the Taobao/Tmall ones. */
    protected open val platform = "tb"
    // Header title; OtherOrderActivity overrides it together with platform.
    protected open val pageTitle = "淘宝订单"

    override fun getLayout(): Int {
        return R.layout.activity_order_layout
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_header_00_title).text = pageTitle
        tabs_order.addTab(tabs_order.newTab().setText("我的订单"))
        tabs_order.addTab(tabs_order.newTab().setText("团队订单"))
        tabs_order.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                team = tab.position
                // The adapter is replaced before the request, so the old tab's rows disappear at
                // once and the answer lands in the new tab's adapter.
                setAdapter()
                loadingShow()
                onRefresh()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        swipeRefreshLayout = findViewById(R.id.srl_public0)
        swipeRefreshLayout.setOnRefreshListener(this)
        recyclerView = findViewById(R.id.rv_public0)
        recyclerView.layoutManager = WrapContentLinearLayoutManager(this)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Loads more only when scrolling has stopped, the list cannot scroll further down,
                // no refresh is running and the end has not been reached. Example: after page 1
                // returned 20 rows, stopping at the bottom sets page to 2 and requests it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)
                    && !swipeRefreshLayout.isRefreshing && !isEnd) {
                    page++
                    rqData()
                }
            }
        })
        setAdapter()
    }

    override fun initData() {
        loadingShow()
        rqData()
    }

    private fun setAdapter() {
        dataSource.clear()
        recyclerView.adapter = if (team == 0) OrderAdapter(this, dataSource, false) else TeamOrderAdapter(this, dataSource)
    }

    override fun onRefresh() {
        page = 1
        isEnd = false
        rqData()
    }

    private fun rqData() {
        param.clear()
        param["platform"] = platform
        param["team"] = team.toString()
        param["page"] = page.toString()
        param["size"] = "20"
        // The tab asked for is kept, so an answer that comes after a tab change is dropped.
        val askedTeam = team
        mHttpRequest.toGetRequest_T(API.ORDER_LIST, this, param, OrderListDataBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                loadingDismiss()
                swipeRefreshLayout.isRefreshing = false
                if (askedTeam != team) return
                // Page 1 replaces the list; later pages are appended to it.
                if (page == 1) dataSource.clear()
                val list = if (bean.data != null) bean.data as MutableList<OrderListBean> else ArrayList<OrderListBean>()
                dataSource.addAll(list)
                // Example: a page of 20 rows lets loading continue, while 7 rows or none set
                // isEnd. When exactly 20 rows remain, one more request is made and returns empty.
                isEnd = list.size < 20
                recyclerView.adapter?.notifyDataSetChanged()
                // The empty view follows the whole list, not the last page, so an empty later page
                // keeps the rows already shown.
                findViewById<View>(R.id.in_public_noData0).visibility = if (dataSource.size > 0) View.GONE else View.VISIBLE
            }

            override fun onFailed(bean: BaseBean<*>?) {
                loadingDismiss()
                swipeRefreshLayout.isRefreshing = false
                // The failed page is asked again by the next scroll to the end.
                if (page > 1) page--
                CommonUtil.showToast(this@TbOrderActivity, bean?.msg)
            }
        }, true, this)
    }

    fun goBack(v: View) {
        finish()
    }
}
