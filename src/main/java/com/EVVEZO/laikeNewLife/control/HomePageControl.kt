/*
 * Builds the home tab's pager once and grows it as categories arrive. initTab puts the combined
 * page first, binds the pager, then asks for the categories. Each answer appends one CategoryPage
 * per category and rebinds with a new adapter over the shared categories and pages lists. Those
 * two lists stay index-aligned, so a page's title is its category's name. Each CategoryPage pages
 * its own goods with its own counters and uses isLastPage to decide when to stop loading more.
 */
package com.EVVEZO.laikeNewLife.control

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.adapter.goods20.GoodsHotAdatpter
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsAllListBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsList
import com.EVVEZO.laikeNewLife.bean.home.ClassificationListBean
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.httpRequest.HttpRequest
import com.EVVEZO.laikeNewLife.listener.OnLoaderMoreBackListener
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.WrapContentLinearLayoutManager
import com.EVVEZO.laikeNewLife.view.FotterView
import com.google.android.material.tabs.TabLayout

/**
 * 首页 控制: the home tab's pages under its tab bar (tabs_home, vp_view_home). Page 0, "首页", is
 * the combined page run by HomePageItemAllControl; each goods category (API.ACCOUNT_TYPE_LIST)
 * follows with a paged goods list of its own.
 */
class HomePageControl(activity: FragmentActivity, view: View, httpRequest: HttpRequest?) : BaseControl() {

    /**
     * Used only for the category request and cleared before it, so no key from an earlier call is
     * sent again.
     */
    private val param = HashMap<String, String>()

    /**
     * categories and pages must keep the same length and order, because getPageTitle reads
     * categories[position] for the view at pages[position].
     */
    private val categories = ArrayList<ClassificationListBean>()

    private val pages = ArrayList<View>()

    private lateinit var itemAllControl: HomePageItemAllControl

    private val tabLayout: TabLayout
    private val viewPager: ViewPager

    init {
        viewLayout = view
        // The activity is cast to AppCompatActivity, so a FragmentActivity that is not one throws
        // ClassCastException here.
        fragmentActivity = activity as AppCompatActivity
        mActivity = fragmentActivity
        mHttpRequest = httpRequest
        tabLayout = viewLayout.findViewById(R.id.tabs_home)
        viewPager = viewLayout.findViewById(R.id.vp_view_home)
    }

    fun initTab() {
        // Built once: the pages keep their lists when the home tab is shown again.
        if (pages.size > 0) return
        val allPage = LayoutInflater.from(fragmentActivity).inflate(R.layout.fragment_home_all_layout, viewPager, false)
        itemAllControl = HomePageItemAllControl(fragmentActivity, allPage, mHttpRequest)
        // The combined page gets a placeholder category named 首页, so index 0 in categories lines
        // up with index 0 in pages.
        val first = ClassificationListBean()
        first.name = "首页"
        categories.add(first)
        pages.add(allPage)
        bindPages()
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The combined page stops its banner while another page shows.
                itemAllControl.onHiddenChanged(tab.position != 0)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Requested last, after the listener is attached, so the category pages that arrive are
        // bound under a tab bar already wired to the combined page.
        rqClassificationData()
    }

    private fun rqClassificationData() {
        param.clear()
        mHttpRequest?.toGetRequest_T(API.ACCOUNT_TYPE_LIST, this, param, ClassificationListBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                // A missing list or a closing activity leaves the pager as it is, showing only the
                // combined page if no category ever arrived.
                if (bean.data == null || fragmentActivity.isFinishing) return
                // Each category builds its page at once, and CategoryPage's init already sends
                // that category's first goods request, so five categories mean five requests in
                // flight right after this loop.
                for (category in bean.data as MutableList<ClassificationListBean>) {
                    categories.add(category)
                    pages.add(CategoryPage(category).pageView)
                }
                // Rebinding replaces the adapter so that getCount sees the appended pages;
                // setupWithViewPager then rebuilds the tabs from the new titles.
                bindPages()
            }

            override fun onFailed(bean: BaseBean<*>?) {
                CommonUtil.showToast(fragmentActivity, bean?.msg)
            }
        }, false, fragmentActivity)
    }

    private fun bindPages() {
        // The pages are ready-built views, not fragments: each is added to the container on
        // instantiate and removed on destroy.
        viewPager.adapter = object : PagerAdapter() {
            override fun getCount() = pages.size

            override fun isViewFromObject(view: View, any: Any) = view === any

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                container.addView(pages[position])
                return pages[position]
            }

            override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
                container.removeView(any as View)
            }

            override fun getPageTitle(position: Int): CharSequence? = categories[position].name
        }
        // The limit covers every page, so the pager keeps each one and its loaded goods instead of
        // dropping it when far away; the combined page plus 10 categories gives a limit of 11.
        viewPager.offscreenPageLimit = pages.size
        tabLayout.setupWithViewPager(viewPager)
    }

    /**
     * One category's goods (API.ACCOUNT_GOODS_LIST with its cid as cat), 15 a page, pulled down
     * to refresh and loaded further at the bottom until a short page or the total is reached.
     */
    private inner class CategoryPage(private val category: ClassificationListBean) :
        SwipeRefreshLayout.OnRefreshListener, OnLoaderMoreBackListener {

        val pageView: View = LayoutInflater.from(fragmentActivity).inflate(R.layout.in_public_page0_layout, viewPager, false)
        private val srl: SwipeRefreshLayout = pageView.findViewById(R.id.srl_public0)
        private val rvList: RecyclerView = pageView.findViewById(R.id.rv_public0)
        private val dataSource = ArrayList<GoodsList>()
        private val mAdapter = GoodsHotAdatpter(fragmentActivity, dataSource, false)
        private val footerView = FotterView(fragmentActivity)
        private val pageParam = HashMap<String, String>()
        /**
         * page, total and isEnd belong to this page alone, so paging one category never moves
         * another's counters.
         */
        private var page = 1
        private var total = 0
        private var isEnd = false

        init {
            initSwipeRefreshScheme(srl)
            srl.setOnRefreshListener(this)
            rvList.layoutManager = WrapContentLinearLayoutManager(fragmentActivity)
            rvList.adapter = mAdapter
            mAdapter.addFooterView(footerView.contentView)
            rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // More is asked for only when scrolling stops at the very bottom and no pull
                    // refresh is running, so a load-more does not start during a refresh.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1) && !srl.isRefreshing) {
                        onLoaderMoreListener()
                    }
                }
            })
            rqGoodsData()
        }

        override fun onRefresh() {
            // Refresh resets every counter and empties the list before asking for page 1, so the
            // answer is appended to an empty list rather than to stale rows.
            page = 1
            total = 0
            isEnd = false
            dataSource.clear()
            mAdapter.notifyDataSetChanged()
            footerView.setLoadState(footerView.LOADING_COMPLETE)
            rqGoodsData()
        }

        override fun onLoaderMoreListener() {
            if (isEnd) return
            footerView.setLoadState(footerView.LOADING)
            page++
            rqGoodsData()
        }

        private fun rqGoodsData() {
            pageParam.clear()
            pageParam["page"] = page.toString()
            pageParam["size"] = PAGE_SIZE.toString()
            pageParam["pos"] = "2"
            pageParam["cat"] = category.cid.toString()
            mHttpRequest?.toGetRequest_T(API.ACCOUNT_GOODS_LIST, this@HomePageControl, pageParam, GoodsAllListBean::class.java, object : HttpCallBack {
                override fun onSuccess(bean: BaseBean<*>) {
                    srl.isRefreshing = false
                    // A null data or list counts as an empty page: size 0 is below PAGE_SIZE, so
                    // isLastPage ends paging.
                    val ret = bean.data as GoodsAllListBean?
                    val list: List<GoodsList> = ret?.list ?: ArrayList()
                    total = ret?.total ?: 0
                    dataSource.addAll(list)
                    mAdapter.setList(dataSource)
                    // Example: with total 40 and pages of 15, loads bring 15, 30, then 40 rows;
                    // the third page has only 10, so isEnd turns true.
                    isEnd = isLastPage(list.size, dataSource.size, total)
                    if (isEnd) {
                        // A list that ends on its first page shows the completed state rather than
                        // the end marker.
                        footerView.setLoadState(if (page == 1) footerView.LOADING_COMPLETE else footerView.LOADING_END)
                    }
                    // The empty view follows the whole list, so it shows only when not even the
                    // first page brought goods.
                    pageView.findViewById<View>(R.id.in_public_noData0).visibility = if (dataSource.isEmpty()) View.VISIBLE else View.GONE
                }

                override fun onFailed(bean: BaseBean<*>?) {
                    srl.isRefreshing = false
                    // The failed page is asked again by the next load-more.
                    if (page > 1) page--
                    footerView.setLoadState(footerView.LOADING_COMPLETE)
                    CommonUtil.showToast(fragmentActivity, bean?.msg)
                }
            }, false, fragmentActivity)
        }
    }

    companion object {
        /**
         * PAGE_SIZE is both the size sent with each request and the threshold isLastPage uses, so
         * the two change together.
         */
        const val PAGE_SIZE = 15

        /**
         * A page is the last one when it came back short or the list holds the server's total.
         */
        fun isLastPage(pageCount: Int, loadedCount: Int, total: Int): Boolean {
            // A total of 0 means no total is known, so only a short page ends paging. For example,
            // with exactly 30 rows and no total, a third request is needed, and it returns 0 rows.
            return pageCount < PAGE_SIZE || (total > 0 && loadedCount >= total)
        }
    }
}
