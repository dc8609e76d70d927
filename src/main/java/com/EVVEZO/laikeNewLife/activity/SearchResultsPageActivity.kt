/*
 * Shows paged search results. rqData sends the current keywords, source, page, a fixed size of 20
 * and the sort bar's two positions; onSuccess replaces the list for page 1 or appends to it
 * otherwise. Pull to refresh, a new search and a sort change all return to page 1 through
 * onRefresh. Scrolling to the bottom while idle asks for the next page until a short page marks
 * the end, and a failed later page rolls page back so it can be asked for again.
 */
package com.EVVEZO.laikeNewLife.activity

import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.adapter.goods.GoodsSearchRecommendAdatpter
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsAllListBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsList
import com.EVVEZO.laikeNewLife.control.SortControl
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.listener.OnClickBackListener
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.WrapContentLinearLayoutManager
import kotlinx.android.synthetic.main.activity_search_list_layout.*

/**
 * 搜索结果: the goods found for extra "keywords" (String) on platform extra "source" (Int, 1 when
 * absent), 20 a page, in the order of the sort bar ("sort" 0 综合 1 券后价 2 销量 3 补贴, "order" 1 or 2
 * the direction); the words can be changed and searched again here.
 */
class SearchResultsPageActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener, OnClickBackListener {
    private val param = HashMap<String, String>()
    private val dataSource: MutableList<GoodsList> = ArrayList()
    private lateinit var mAdapter: GoodsSearchRecommendAdatpter
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var sortControl: SortControl
    // Changed only by searchAgain; every later request, including the next pages, uses the new
    // words.
    private var keywords = ""
    private var source = 1
    // The page last requested. It is raised before a load-more request and lowered again if that
    // request fails.
    private var page = 1
    // Set when a page brings fewer than 20 goods; it blocks further load-more requests until
    // onRefresh clears it.
    private var isEnd = false

    override fun getLayout(): Int {
        return R.layout.activity_search_list_layout
    }

    override fun initView() {
        // A missing extra gives an empty search string rather than null.
        keywords = intent.getStringExtra("keywords") ?: ""
        source = intent.getIntExtra("source", 1)
        // The box starts with the searched words, so they can be edited and searched again.
        et_search.setText(keywords)
        // The sort bar is built on the window's views with this activity as its callback; it must
        // exist before rqData reads its positions.
        sortControl = SortControl(this, window.decorView, this)
        sortControl.initView()
        sortControl.dealWithWPH(source)
        // The rows here have one layout only.
        findViewById<ImageView>(R.id.img_goods_sort_4).visibility = View.GONE
        swipeRefreshLayout = findViewById(R.id.srl_public0)
        swipeRefreshLayout.setOnRefreshListener(this)
        val recyclerView = findViewById<RecyclerView>(R.id.rv_public0)
        recyclerView.layoutManager = WrapContentLinearLayoutManager(this)
        mAdapter = GoodsSearchRecommendAdatpter(this, dataSource)
        recyclerView.adapter = mAdapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Loads more only when scrolling has stopped with nothing below, no refresh is
                // running and pages remain. Example: 20 rows shown and isEnd false, scrolled to
                // the end: page 2 is asked for.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)
                    && !swipeRefreshLayout.isRefreshing && !isEnd) {
                    page++
                    rqData()
                }
            }
        })
        tv_search.setOnClickListener { searchAgain() }
        et_search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchAgain()
                true
            } else false
        }
    }

    override fun initData() {
        loadingShow()
        rqData()
    }

    // Same blank check as the search page: a toast and no request.
    private fun searchAgain() {
        val words = et_search.text.toString().trim()
        if (TextUtils.isEmpty(words)) {
            CommonUtil.showToast(this, "请输入搜索内容")
            return
        }
        keywords = words
        loadingShow()
        // onRefresh resets the page and the end flag, so the new words start at page 1.
        onRefresh()
    }

    /** The sort bar changed: the results start again from page 1. */
    override fun onClickBackListener(value: String) {
        loadingShow()
        onRefresh()
    }

    override fun onRefresh() {
        page = 1
        isEnd = false
        rqData()
    }

    private fun rqData() {
        // Rebuilt on each request from the current fields; clearing the shared map leaves no stale
        // key.
        param.clear()
        param["keywords"] = keywords
        param["source"] = source.toString()
        param["page"] = page.toString()
        param["size"] = "20"
        // Read when the request is made, so a changed sort bar also applies to the following
        // pages.
        param["sort"] = sortControl.lastPos.toString()
        param["order"] = sortControl.selectPos.toString()
        mHttpRequest.toGetRequest_T(API.GOODS_SEARCH, this, param, GoodsAllListBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                loadingDismiss()
                swipeRefreshLayout.isRefreshing = false
                // A page-1 answer replaces the list; later pages are appended.
                if (page == 1) dataSource.clear()
                var size = 0
                if (bean.data != null) {
                    val data = bean.data as GoodsAllListBean
                    if (data.list != null) {
                        size = data.list.size
                        dataSource.addAll(data.list)
                    }
                }
                // A page with fewer than 20 goods, or with no data, ends paging. Example: 20 goods
                // and then 7 give 27 rows and isEnd true.
                isEnd = size < 20
                mAdapter.setList(dataSource)
                // The no-data view shows only when the whole list is empty, not when a single page
                // is.
                findViewById<View>(R.id.in_public_noData0).visibility = if (dataSource.size > 0) View.GONE else View.VISIBLE
            }

            override fun onFailed(bean: BaseBean<*>?) {
                loadingDismiss()
                swipeRefreshLayout.isRefreshing = false
                // The failed page is asked again by the next scroll to the end.
                if (page > 1) page--
                CommonUtil.showToast(this@SearchResultsPageActivity, bean?.msg)
            }
        }, false, this)
    }

    fun goBack(v: View) {
        finish()
    }
}
