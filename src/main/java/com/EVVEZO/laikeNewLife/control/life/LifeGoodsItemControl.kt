/*
 * Lists the life goods of one type page by page and opens a goods details screen when a row is
 * tapped. It inflates a PublicPageList into the host's container, hands it a loader for rqData and
 * loads page 1 at once. Each answer goes to onPage, and each failure goes to onPageFailed with a
 * toast. Rows reuse LifeGoodsDetailsBean, the same type the details control draws.
 */
package com.EVVEZO.laikeNewLife.control.life

import android.content.Intent
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.life.GoodsDetailsActivity
import com.EVVEZO.laikeNewLife.bean.BaseBean
import com.EVVEZO.laikeNewLife.bean.life.LifeGoodsDetailsBean
import com.EVVEZO.laikeNewLife.control.BaseControl
import com.EVVEZO.laikeNewLife.control.PublicPageList
import com.EVVEZO.laikeNewLife.dialog.DialogUtils
import com.EVVEZO.laikeNewLife.httpRequest.API
import com.EVVEZO.laikeNewLife.httpRequest.HttpCallBack
import com.EVVEZO.laikeNewLife.httpRequest.HttpRequest
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.GlideLoadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 生活 商品列表 of one type (API.LIFE_GOODS_LIST with type_id), a page at a time; a row opens the
 * goods details.
 */
class LifeGoodsItemControl(activity: AppCompatActivity, httpRequest: HttpRequest, view: View, load: DialogUtils, private val typeId: String?) :
    BaseControl() {

    /** API.LIFE_GOODS_LIST answers a page of goods. */
    class LifeGoodsListBean : BaseBean<List<LifeGoodsDetailsBean>>()

    /**
     * Shared across page requests and cleared before each one, so type_id, page and pageSize are
     * rebuilt every time.
     */
    private val param = HashMap<String, String>()

    private val mAdapter = object : BaseQuickAdapter<LifeGoodsDetailsBean, BaseViewHolder>(R.layout.item_life_goods) {
        override fun convert(holder: BaseViewHolder, item: LifeGoodsDetailsBean) {
            // Loads the cover into the row's image, with R.mipmap.loadfail as the picture when
            // loading fails.
            GlideLoadUtils.getInstance().glideLoad(mActivity, item.cover, holder.getView<ImageView>(R.id.img_lifeGoods_cover), R.mipmap.loadfail, 5)
            holder.setText(R.id.tv_lifeGoods_title, item.title)
                .setText(R.id.tv_lifeGoods_shop, item.shop_name)
                .setText(R.id.tv_lifeGoods_price, "￥" + item.price)
                .setText(R.id.tv_lifeGoods_originalPrice, "￥" + item.original_price)
                .setText(R.id.tv_lifeGoods_sales, "已售" + item.sales)
            // Set on every bind, because recycled rows may come from another item.
            holder.getView<TextView>(R.id.tv_lifeGoods_originalPrice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            // The listener is replaced on every bind, so a recycled row opens the goods it now
            // shows; the id goes in the goodsId extra.
            holder.itemView.setOnClickListener {
                mActivity.startActivity(Intent(mActivity, GoodsDetailsActivity::class.java).putExtra("goodsId", item.id))
            }
        }
    }

    private val pageList: PublicPageList<LifeGoodsDetailsBean>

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
        // A null typeId is sent as an empty type_id.
        param["type_id"] = typeId ?: ""
        param["page"] = page.toString()
        param["pageSize"] = PublicPageList.PAGE_SIZE.toString()
        mHttpRequest.toGetRequest_T(API.LIFE_GOODS_LIST, mActivity, param, LifeGoodsListBean::class.java, object : HttpCallBack {
            override fun onSuccess(bean: BaseBean<*>) {
                loadingDismiss()
                // The list type is not checked at runtime, and a null list is passed on as null.
                pageList.onPage(bean.data as List<LifeGoodsDetailsBean>?)
            }

            override fun onFailed(bean: BaseBean<*>?) {
                loadingDismiss()
                pageList.onPageFailed()
                CommonUtil.showToast(mActivity, bean?.msg)
            }
        }, false, mActivity)
    }
}
