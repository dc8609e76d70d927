/*
 * Binds one goods row per convert call into a shared goods layout. Parts of that layout are not
 * used here and are hidden on every bind. The discount block is shown only for source 4. Every
 * view whose visibility can change is set on each bind, so recycled rows never keep an earlier
 * item's state.
 */
package com.EVVEZO.laikeNewLife.adapter.goods

import android.content.Intent
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.shopping.ShoppingDetailsActivity
import com.EVVEZO.laikeNewLife.bean.goods.GoodsListBean
import com.EVVEZO.laikeNewLife.tools.ConstantTools
import com.EVVEZO.laikeNewLife.tools.GlideLoadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 首页 爆款 list (the goods row of the sort lists): picture, platform icon, title, shop, price and
 * list price, the subsidy, and the discount for Vipshop goods (source 4). A tap opens the goods.
 */
class HomeHotStyleAdatpter(private val mActivity: AppCompatActivity, itemsData: MutableList<GoodsListBean.ListBean>) :
    BaseQuickAdapter<GoodsListBean.ListBean, BaseViewHolder>(R.layout.item_goods03_layout, itemsData) {

    override fun convert(holder: BaseViewHolder, item: GoodsListBean.ListBean) {
        GlideLoadUtils.getInstance().glideLoad(mActivity, item.pict_url, holder.getView<ImageView>(R.id.img_goodsDetails_recommend_cover), R.mipmap.loadfail, 5)
        // The icon is looked up by using the source number as an index into goodsIconSource, so
        // the source must be a valid index of that array.
        holder.getView<ImageView>(R.id.img_goodsDetails_recommend_source).setImageResource(ConstantTools.goodsIconSource[item.source])
        // Title and list price go through format strings (strGoodsName, strOPrice). The subsidy
        // line prefers fx_price and falls back to max_fx_price.
        holder.setText(R.id.tv_goodsDetails_recommend_title, mActivity.getString(R.string.strGoodsName, item.title))
            .setText(R.id.tv_item_goods_shopName, item.shop_name)
            .setText(R.id.tv_in_goods_pric0, item.qh_final_price)
            .setText(R.id.tv_goodsDetails_recommend_originalPrice, mActivity.getString(R.string.strOPrice, item.reserve_price))
            .setText(R.id.tv_item_goods_buyReturn, if (!TextUtils.isEmpty(item.fx_price)) "消费积分" + item.fx_price else "最高补贴" + item.max_fx_price)
        holder.getView<TextView>(R.id.tv_goodsDetails_recommend_originalPrice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        // The coupon block, sales, share icon and watch marker are hidden for every row.
        holder.getView<View>(R.id.ll_vouchersAmoun).visibility = View.GONE
        holder.getView<View>(R.id.tv_goodsDetails_recommend_sales).visibility = View.GONE
        holder.getView<View>(R.id.img_wph_share).visibility = View.GONE
        holder.getView<View>(R.id.ll_item_goods_isWatch).visibility = View.GONE
        // The discount shows only for source 4 with a non-empty discount. Any other source, or an
        // empty discount, takes the else branch.
        if (item.source == 4 && !TextUtils.isEmpty(item.discount)) {
            holder.getView<View>(R.id.ll_discount).visibility = View.VISIBLE
            holder.setText(R.id.tv_item_goods_discount, mActivity.getString(R.string.strDiscount, item.discount))
        } else {
            // Set explicitly, because a recycled row may have shown a discount for an earlier
            // item.
            holder.getView<View>(R.id.ll_discount).visibility = View.GONE
        }
        holder.itemView.setOnClickListener {
            mActivity.startActivity(Intent(mActivity, ShoppingDetailsActivity::class.java)
                .putExtra("goodsID", item.gid)
                .putExtra("source", item.source))
        }
    }
}
