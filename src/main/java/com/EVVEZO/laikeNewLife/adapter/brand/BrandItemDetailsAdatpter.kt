/*
 * Binds each goods in a brand's row with its cover, title, after-coupon price and a reward line. A
 * tap opens ShoppingDetailsActivity with the goods id, its source and the row's brand id.
 */
package com.EVVEZO.laikeNewLife.adapter.brand

import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.shopping.ShoppingDetailsActivity
import com.EVVEZO.laikeNewLife.bean.goods.GoodsList
import com.EVVEZO.laikeNewLife.tools.GlideLoadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * A brand's goods in a horizontal row; a tap opens the goods within its brand (brandID).
 */
class BrandItemDetailsAdatpter(private val mActivity: AppCompatActivity, itemsData: MutableList<GoodsList>, private val brandID: Int) :
    BaseQuickAdapter<GoodsList, BaseViewHolder>(R.layout.item_brand_goods_layout, itemsData) {

    override fun convert(holder: BaseViewHolder, item: GoodsList) {
        GlideLoadUtils.getInstance().glideLoad(mActivity, item.pict_url, holder.getView<ImageView>(R.id.img_brandGoods_cover), R.mipmap.loadfail, 5)
        holder.setText(R.id.tv_brandGoods_title, item.title)
            .setText(R.id.tv_brandGoods_price, "￥" + item.qh_final_price)
            .setText(R.id.tv_brandGoods_fx, if (!TextUtils.isEmpty(item.fx_price)) "消费积分" + item.fx_price else "最高补贴" + item.max_fx_price)
        holder.itemView.setOnClickListener {
            // brandID comes from the constructor and is the same for every goods in this row.
            mActivity.startActivity(Intent(mActivity, ShoppingDetailsActivity::class.java)
                .putExtra("goodsID", item.gid)
                .putExtra("source", item.source)
                .putExtra("brandID", brandID))
        }
    }
}
