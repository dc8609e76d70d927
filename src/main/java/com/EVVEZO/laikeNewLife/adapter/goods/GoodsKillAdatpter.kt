/*
 * Binds each flash-sale goods item once per convert call and keeps no state between rows. Text,
 * coupon visibility and the click target are all set again on every bind, because rows are
 * recycled.
 */
package com.EVVEZO.laikeNewLife.adapter.goods

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.shopping.ShoppingDetailsActivity
import com.EVVEZO.laikeNewLife.bean.goods20.GoodsKill20Bean
import com.EVVEZO.laikeNewLife.tools.GlideLoadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 首页-全部 秒杀 goods in a horizontal row: picture, title, kill price, coupon and subsidy; a tap
 * opens the goods.
 */
class GoodsKillAdatpter(private val mActivity: AppCompatActivity, itemsData: MutableList<GoodsKill20Bean.ListBean>) :
    BaseQuickAdapter<GoodsKill20Bean.ListBean, BaseViewHolder>(R.layout.item_kill_goods_layout, itemsData) {

    override fun convert(holder: BaseViewHolder, item: GoodsKill20Bean.ListBean) {
        GlideLoadUtils.getInstance().glideLoad(mActivity, item.pict_url, holder.getView<ImageView>(R.id.img_item_home_killCover), R.mipmap.loadfail, 5)
        // The subsidy line uses fx_price when it is set and falls back to max_fx_price. For
        // example, fx_price "" with max_fx_price "3.2" shows "最高补贴3.2".
        holder.setText(R.id.tv_item_home_killTitle, item.title)
            .setText(R.id.tv_in_goods_pric0, item.qh_final_price)
            .setText(R.id.tv_item_home_killFX, if (!TextUtils.isEmpty(item.fx_price)) "消费积分" + item.fx_price else "最高补贴" + item.max_fx_price)
        val coupon = item.coupon_amount
        // A coupon shows only when it is non-empty and not "0" or "0.00".
        if (!TextUtils.isEmpty(coupon) && coupon != "0" && coupon != "0.00") {
            holder.setText(R.id.tv_item_home_killVouchersAmount, "￥$coupon")
            holder.getView<View>(R.id.tv_item_home_killVouchersAmount).visibility = View.VISIBLE
        } else {
            // Hidden explicitly, because a recycled row may have been made visible for an earlier
            // item.
            holder.getView<View>(R.id.tv_item_home_killVouchersAmount).visibility = View.GONE
        }
        // The goods page is opened with the item's gid and source only.
        holder.itemView.setOnClickListener {
            mActivity.startActivity(Intent(mActivity, ShoppingDetailsActivity::class.java)
                .putExtra("goodsID", item.gid)
                .putExtra("source", item.source))
        }
    }
}
