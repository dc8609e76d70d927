package com.EVVEZO.laikeNewLife.control

import android.graphics.Color
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.tools.WrapContentLinearLayoutManager
import com.EVVEZO.laikeNewLife.view.FotterView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * A paged list on the public list page (in_public_page0_layout: srl_public0, rv_public0,
 * in_public_noData0): pull down for page 1 again, scroll to the bottom for the next page. A page
 * shorter than PAGE_SIZE, or one that brings the rows to the server's total, is the last one; an
 * empty first page shows the no-data text. Rows already in the adapter (a fragment's view made
 * again) are kept: every page before the last is full, so they tell the next page.
 */
class PublicPageList<T>(
    activity: AppCompatActivity,
    private val pageView: View,
    private val mAdapter: BaseQuickAdapter<T, BaseViewHolder>,
    private val rqPage: (page: Int) -> Unit
) : SwipeRefreshLayout.OnRefreshListener {

    private val srl: SwipeRefreshLayout = pageView.findViewById(R.id.srl_public0)
    private val footerView = FotterView(activity)
    private var page = 1
    private var isEnd = mAdapter.data.size % PAGE_SIZE != 0

    init {
        val rvList = pageView.findViewById<RecyclerView>(R.id.rv_public0)
        rvList.layoutManager = WrapContentLinearLayoutManager(activity)
        rvList.adapter = mAdapter
        mAdapter.addFooterView(footerView.contentView)
        srl.setColorSchemeColors(Color.parseColor("#4DB6AC"))
        srl.setOnRefreshListener(this)
        rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1) && !srl.isRefreshing) {
                    loadMore()
                }
            }
        })
    }

    override fun onRefresh() {
        page = 1
        isEnd = false
        rqPage(page)
    }

    private fun loadMore() {
        if (isEnd) return
        footerView.setLoadState(footerView.LOADING)
        page = mAdapter.data.size / PAGE_SIZE + 1
        rqPage(page)
    }

    /** A page came back: page 1 replaces the list, later pages are added to it. */
    fun onPage(list: List<T>?, total: Int = 0) {
        srl.isRefreshing = false
        val items = list ?: ArrayList()
        if (page == 1) {
            mAdapter.setList(items)
        } else {
            mAdapter.addData(items)
        }
        isEnd = isLastPage(items.size) || mAdapter.data.size == total
        if (isEnd) {
            footerView.setLoadState(if (page == 1) footerView.LOADING_COMPLETE else footerView.LOADING_END)
        }
        pageView.findViewById<View>(R.id.in_public_noData0).visibility = if (mAdapter.data.isEmpty()) View.VISIBLE else View.GONE
    }

    /** The page failed: the next load-more asks for it again. */
    fun onPageFailed() {
        srl.isRefreshing = false
        footerView.setLoadState(footerView.LOADING_COMPLETE)
    }

    companion object {
        const val PAGE_SIZE = 10

        fun isLastPage(pageCount: Int) = pageCount < PAGE_SIZE
    }
}
