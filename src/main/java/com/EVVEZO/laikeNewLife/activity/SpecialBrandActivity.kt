/*
 * Loads one brand's page in a single request. rqData sends the brand id, and onSuccess fills the
 * header, logo, summary line and goods list together. Pull to refresh repeats the same request and
 * replaces everything, since there is no paging. On failure the data already shown stays, and a
 * toast shows the server message.
 */
package com.EVVEZO.laikeNewLife.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.adapter.goods20.GoodsHotAdatpter
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.brand.SpecialBrandBean
import com.EVVEZO.laikeNewLife.bean.goods.GoodsList
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.GlideLoadUtils
import com.EVVEZO.laikeNewLife.tools.WrapContentLinearLayoutManager
import kotlinx.android.synthetic.main.activity_special_brand_layout.*

/**
 * 品牌专场: the brand of extra "brandID" (Int), its logo, name and lowest discount over its goods.
 */
class SpecialBrandActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {
    private val param = HashMap<String, String>()
    private val dataSource: MutableList<GoodsList> = ArrayList()
    private lateinit var mAdapter: GoodsHotAdatpter
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    override fun getLayout(): Int {
        return R.layout.activity_special_brand_layout
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_header_00_title).text = "品牌专场"
        swipeRefreshLayout = findViewById(R.id.srl_public0)
        swipeRefreshLayout.setOnRefreshListener(this)
        val recyclerView = findViewById<RecyclerView>(R.id.rv_public0)
        recyclerView.layoutManager = WrapContentLinearLayoutManager(this)
        mAdapter = GoodsHotAdatpter(this, dataSource, false)
        recyclerView.adapter = mAdapter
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
        // Read from the intent on every request; a missing extra sends 0.
        param["brand_id"] = intent.getIntExtra("brandID", 0).toString()
        mHttpRequest.toGetRequest_T(API.ACCOUNT_BRAND_GOODS, this, param, SpecialBrandBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                loadingDismiss()
                swipeRefreshLayout.isRefreshing = false
                // Cleared before the data check, so an answer without data empties the list and
                // shows the no-data view.
                dataSource.clear()
                if (bean.data != null) {
                    val data = bean.data as SpecialBrandBean
                    // The header title, set to 品牌专场 in initView, is replaced by the brand's title
                    // once it loads.
                    findViewById<TextView>(R.id.tv_header_00_title).text = data.title
                    tv_specialBrand_title.text = data.title
                    // Example: min_discount 3.5 and sum_goods 12 give "3.5折起 · 共12件".
                    tv_specialBrand_info.text = "${data.min_discount}折起 · 共${data.sum_goods}件"
                    // R.mipmap.loadfail is passed as the image to show when loading fails.
                    GlideLoadUtils.getInstance().glideLoad(this@SpecialBrandActivity, data.logo, img_specialBrand_logo, R.mipmap.loadfail)
                    if (data.goods_list != null) dataSource.addAll(data.goods_list)
                }
                mAdapter.setList(dataSource)
                findViewById<View>(R.id.in_public_noData0).visibility = if (dataSource.size > 0) View.GONE else View.VISIBLE
            }

            override fun onFailed(bean: BaseBean<*>?) {
                loadingDismiss()
                swipeRefreshLayout.isRefreshing = false
                // The toast shows the server's message, and bean may be null here.
                CommonUtil.showToast(this@SpecialBrandActivity, bean?.msg)
            }
        }, false, this)
    }

    fun goBack(v: View) {
        finish()
    }
}
