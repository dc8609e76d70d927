/*
 * Pages through hot-style goods 20 at a time. rqData sends page and size, and onSuccess replaces
 * the list for page 1 or appends to it otherwise. Pull to refresh resets to page 1, and reaching
 * the bottom while idle asks for the next page until a page of fewer than 20 ends paging. A failed
 * later page rolls page back by one, so the next scroll asks for it again.
 */
package com.EVVEZO.laikeNewLife.activity.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.adapter.goods20.GoodsListAdatpter
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsList20Bean
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.WrapContentLinearLayoutManager

/**
 * 爆款: the hot-style goods, 20 a page; a row opens the goods' videos (GoodsListAdatpter).
 */
class HomeHotStyleActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {
    private val param = HashMap<String, String>()
    private val dataSource: MutableList<GoodsList20Bean> = ArrayList()
    private lateinit var mAdapter: GoodsListAdatpter
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * The page last requested; the scroll listener raises it before sending the request.
     */
    private var page = 1
    /**
     * True after a short page; onRefresh clears it.
     */
    private var isEnd = false

    override fun getLayout(): Int {
        return R.layout.activity_list_layout
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_header_00_title).text = "爆款推荐"
        swipeRefreshLayout = findViewById(R.id.srl_public0)
        swipeRefreshLayout.setOnRefreshListener(this)
        val recyclerView = findViewById<RecyclerView>(R.id.rv_public0)
        recyclerView.layoutManager = WrapContentLinearLayoutManager(this)
        mAdapter = GoodsListAdatpter(this, dataSource, true)
        recyclerView.adapter = mAdapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The isRefreshing check keeps a load-more request from running alongside a pull
                // to refresh that is already reloading page 1.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)
                    && !swipeRefreshLayout.isRefreshing && !isEnd) {
                    page++
                    rqData()
                }
            }
        })
    }

    override fun initData() {
        loadingShow()
        rqData()
    }

    override fun onRefresh() {
        // Reset before the request, so its answer counts as page 1 and replaces the list.
        page = 1
        isEnd = false
        rqData()
    }

    private fun rqData() {
        param.clear()
        param["page"] = page.toString()
        param["size"] = "20"
        mHttpRequest.toGetRequest_T(API.GOODS_HOTSTYLE, this, param, GoodsList20Bean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                loadingDismiss()
                swipeRefreshLayout.isRefreshing = false
                if (page == 1) dataSource.clear()
                // No data counts as an empty page, which also sets isEnd. Example: page 3
                // returning 5 goods after 40 gives 45 rows and stops paging.
                val list = if (bean.data != null) bean.data as MutableList<GoodsList20Bean> else ArrayList<GoodsList20Bean>()
                dataSource.addAll(list)
                isEnd = list.size < 20
                mAdapter.setList(dataSource)
                // The no-data view depends on the whole list, not on the last page.
                findViewById<View>(R.id.in_public_noData0).visibility = if (dataSource.size > 0) View.GONE else View.VISIBLE
            }

            override fun onFailed(bean: BaseBean<*>?) {
                loadingDismiss()
                swipeRefreshLayout.isRefreshing = false
                // The failed page is asked again by the next scroll to the end.
                if (page > 1) page--
                CommonUtil.showToast(this@HomeHotStyleActivity, bean?.msg)
            }
        }, false, this)
    }

    fun goBack(v: View) {
        finish()
    }
}
