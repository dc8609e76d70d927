/*
 * Fetches the top 50 best-selling goods in one request, with page and size carried in the path
 * instead of the parameters. Each answer is shown through a new HomeConsiderAdatpter. Pull to
 * refresh repeats the request, since there is no paging, and a failure keeps the current list and
 * shows the server message.
 */
package com.EVVEZO.laikeNewLife.activity.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.adapter.goods.HomeConsiderAdatpter
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.goods.SalesRankListBean
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.WrapContentLinearLayoutManager

/**
 * 销量榜: the best-selling goods. The home page asks for "1/2" (read as page 1, 2 a page) and
 * shows those; this screen asks for the first 50.
 */
class HomeSalesRankingActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Always sent empty, because page and size travel in the path.
     */
    private val param = HashMap<String, String>()
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    override fun getLayout(): Int {
        return R.layout.activity_list_layout
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_header_00_title).text = "销量榜"
        swipeRefreshLayout = findViewById(R.id.srl_public0)
        swipeRefreshLayout.setOnRefreshListener(this)
        // Only the layout manager is set here; the adapter is created in onSuccess from each
        // answer.
        findViewById<RecyclerView>(R.id.rv_public0).layoutManager = WrapContentLinearLayoutManager(this)
    }

    override fun initData() {
        loadingShow()
        rqData()
    }

    override fun onRefresh() {
        rqData()
    }

    private fun rqData() {
        param.clear()
        // The "1/50" suffix on the path picks the page and size, and no query parameters are sent.
        mHttpRequest.toGetRequest_T(API.GOODS_SALESRANK + "1/50", this, param, SalesRankListBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                loadingDismiss()
                swipeRefreshLayout.isRefreshing = false
                // Missing data becomes an empty list, which shows the no-data view.
                val data = if (bean.data != null) bean.data as MutableList<SalesRankListBean> else ArrayList<SalesRankListBean>()
                // A new adapter replaces the old one on every refresh, so the list is rebuilt
                // rather than updated.
                findViewById<RecyclerView>(R.id.rv_public0).adapter = HomeConsiderAdatpter(this@HomeSalesRankingActivity, data)
                findViewById<View>(R.id.in_public_noData0).visibility = if (data.size > 0) View.GONE else View.VISIBLE
            }

            override fun onFailed(bean: BaseBean<*>?) {
                loadingDismiss()
                swipeRefreshLayout.isRefreshing = false
                CommonUtil.showToast(this@HomeSalesRankingActivity, bean?.msg)
            }
        }, false, this)
    }

    fun goBack(v: View) {
        finish()
    }
}
