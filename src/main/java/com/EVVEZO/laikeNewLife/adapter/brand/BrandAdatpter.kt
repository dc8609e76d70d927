/*
 * Binds one brand per row and builds a fresh horizontal goods list inside each row on every bind.
 * The inner BrandItemDetailsAdatpter gets the brand id, so its goods open within the brand. The
 * venue button and the whole row both open SpecialBrandActivity with that same id.
 */
package com.EVVEZO.laikeNewLife.adapter.brand

import android.content.Intent
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.SpecialBrandActivity
import com.EVVEZO.laikeNewLife.bean.brand.BrandFlashSalesBean
import com.EVVEZO.laikeNewLife.tools.GlideLoadUtils
import com.EVVEZO.laikeNewLife.tools.WrapContentLinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 品牌闪购 list: each brand's logo, name, lowest discount and a row of its goods; the brand opens
 * its venue (SpecialBrandActivity).
 */
class BrandAdatpter(private val mActivity: AppCompatActivity, itemsData: MutableList<BrandFlashSalesBean>) :
    BaseQuickAdapter<BrandFlashSalesBean, BaseViewHolder>(R.layout.item_brand_layout, itemsData) {

    override fun convert(holder: BaseViewHolder, item: BrandFlashSalesBean) {
        GlideLoadUtils.getInstance().glideLoad(mActivity, item.logo, holder.getView<ImageView>(R.id.img_brand_logo), R.mipmap.loadfail, 5)
        holder.setText(R.id.tv_brand_title, item.title)
            .setText(R.id.tv_brand_discount, "全场" + item.min_discount + "折起")
        val rvGoods = holder.getView<RecyclerView>(R.id.rv_brand_goods)
        // A new layout manager and adapter are set on each bind, so a recycled row shows this
        // brand's goods and not the previous one's.
        rvGoods.layoutManager = WrapContentLinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        // A null goods_list becomes an empty list, and the inner row then shows nothing.
        rvGoods.adapter = BrandItemDetailsAdatpter(mActivity, item.goods_list ?: ArrayList(), item.id)
        // One lambda serves both click targets, so they always open the same venue.
        val goVenue = {
            mActivity.startActivity(Intent().setClass(mActivity, SpecialBrandActivity::class.java).putExtra("brandID", item.id))
        }
        holder.getView<android.view.View>(R.id.tv_brand_goVenue).setOnClickListener { goVenue() }
        holder.itemView.setOnClickListener { goVenue() }
    }
}
