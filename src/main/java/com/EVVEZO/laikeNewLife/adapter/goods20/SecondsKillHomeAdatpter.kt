/*
 * Fills each flash-sale goods row with a cover image, a points or subsidy label, the title with a
 * source icon, the final price and an optional coupon badge. A tap opens ShoppingDetailsActivity
 * for that goods item. Every value is read from the bound ListBean, and no state is kept from one
 * row to the next.
 */
package com.EVVEZO.laikeNewLife.adapter.goods20

import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.shopping.ShoppingDetailsActivity
import com.EVVEZO.laikeNewLife.bean.goods20.GoodsKill20Bean
import com.EVVEZO.laikeNewLife.tools.ConstantTools
import com.EVVEZO.laikeNewLife.tools.GlideLoadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlinx.android.synthetic.main.item_kill_goods_layout.view.*

/**
 * 类说明：秒杀商品
 */
class SecondsKillHomeAdatpter(
        activity: AppCompatActivity,
        itemsData: MutableList<GoodsKill20Bean.ListBean>
) : BaseQuickAdapter<GoodsKill20Bean.ListBean, BaseViewHolder>(R.layout.item_kill_goods_layout, itemsData) {

    private val mActivity = activity
    var items: MutableList<GoodsKill20Bean.ListBean> = itemsData

    override fun convert(helper: BaseViewHolder, itemData: GoodsKill20Bean.ListBean) {
        val itemView = helper.itemView
        GlideLoadUtils.getInstance().glideLoad(mActivity, itemData.pict_url, itemView.img_item_home_killCover, R.mipmap.loadfail, 5)
        // A non-empty fx_price wins. For example, fx_price "" with max_fx_price "3.5" shows
        // 最高补贴3.5.
        itemView.tv_item_home_killFX.text = if (!TextUtils.isEmpty(itemData.fx_price)) "消费积分" + itemData.fx_price
        else "最高补贴" + itemData.max_fx_price
        itemView.tv_item_home_killTitle.text = itemData.title
        var souce = itemData.source
        // Source 1 with shop_type 1 uses the icon at index 0 instead of index 1. Every other
        // source indexes goodsIconSource directly, so source must fall within that array.
        if (itemData.source == 1 && itemData.shop_type == 1) souce = 0
        itemView.tv_item_home_killTitle.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mActivity, ConstantTools.goodsIconSource[souce]), null, null, null)
        itemView.tv_in_goods_pric0.text = itemData.qh_final_price
        val vouchersAmount = itemData.coupon_amount
        // An empty value, "0" or "0.00" hides the badge. Any other text, such as "0.0" or "5", is
        // shown as ￥ followed by the amount.
        if (!TextUtils.isEmpty(vouchersAmount) && vouchersAmount != "0" && vouchersAmount != "0.00") {
            itemView.tv_item_home_killVouchersAmount.text = "￥$vouchersAmount"
            itemView.tv_item_home_killVouchersAmount.visibility = View.VISIBLE
        } else itemView.tv_item_home_killVouchersAmount.visibility = View.GONE
        // The detail screen receives the raw source, not the icon index adjusted above.
        itemView.setOnClickListener { mActivity.startActivity(Intent().setClass(mActivity, ShoppingDetailsActivity::class.java).putExtra("goodsID", itemData.gid).putExtra("source", itemData.source)) }
    }

}
