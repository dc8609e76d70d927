/*
 * Binds each GoodsKill20Bean.ListBean into a flash-sale goods row: it loads the cover with
 * GlideLoadUtils and fills the title and prices through string resources. It also shows a reward
 * line that prefers fx_price over max_fx_price, chooses a source icon and shows or hides the
 * coupon row. Each bind also sets a row click that opens ShoppingDetailsActivity for that record.
 */
package com.EVVEZO.laikeNewLife.adapter.goods

import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.shopping.ShoppingDetailsActivity
import com.EVVEZO.laikeNewLife.bean.goods20.GoodsKill20Bean
import com.EVVEZO.laikeNewLife.tools.ConstantTools
import com.EVVEZO.laikeNewLife.tools.GlideLoadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlinx.android.synthetic.main.item_goods01_layout.view.*

/**
 * @describe 秒杀商品适配器
 */
class GoodsSecondsKillAdatpter(activity: AppCompatActivity, itemsData: MutableList<GoodsKill20Bean.ListBean>) : BaseQuickAdapter<GoodsKill20Bean.ListBean, BaseViewHolder>(R.layout.item_goods01_layout, itemsData) {

    private val mActivity = activity
    // The same list object that is passed to BaseQuickAdapter as its data.
    var items = itemsData

    override fun convert(helper: BaseViewHolder, itemData: GoodsKill20Bean.ListBean) {

        val helperView = helper.itemView
        //商品封面
        GlideLoadUtils.getInstance().glideLoad(mActivity, itemData.pict_url, helperView.img_item_goods_cover, R.mipmap.loadfail, 5)
        // 商品标题
        helperView.tv_item_goods_title.text = mActivity.getString(R.string.strGoodsName, itemData.title)

        // 商品实际价格
        helperView.tv_in_goods_pric0.text = itemData.qh_final_price
        // 商品原价
        helperView.tv_item_goods_originalPrice.text = mActivity.getString(R.string.strOriginalPrice, itemData.zk_final_price)

        //消费奖励金额
        helperView.tv_item_goods_buyReturn.text = if (!TextUtils.isEmpty(itemData.fx_price)) "消费积分" + itemData.fx_price else "最高补贴" + itemData.max_fx_price
        //商品来源
        var goodsSource = itemData.source
        // Source 1 combined with shop_type 1 shows the icon at index 0; every other source value
        // indexes goodsIconSource directly and must stay within its bounds.
        if(itemData.source==1&&itemData.shop_type==1){
            goodsSource=0
        }
        helperView.img_item_goods_source.setImageResource(ConstantTools.goodsIconSource[goodsSource])

        //优惠劵信息
        val coupon_amount = itemData.coupon_amount
        // Coupon amounts are compared as strings: null, empty, "0" and "0.00" hide the row, "10"
        // shows it. Both branches set visibility because row views are recycled.
        if (TextUtils.isEmpty(coupon_amount) || coupon_amount == "0" || coupon_amount == "0.00") {
            helperView.ll_vouchersAmoun.visibility = View.GONE
        } else {
            //优惠额度
            helperView.tv_item_goods_vouchersAmount.text = mActivity.getString(R.string.strVouchersAmount, coupon_amount)
            helperView.ll_vouchersAmoun.visibility = View.VISIBLE
        }

        //整体点击
        helperView.setOnClickListener {
            // Set on each bind, so a recycled row always opens the record it now displays; gid and
            // source travel as the "goodsID" and "source" extras.
            mActivity.startActivity(Intent().setClass(mActivity, ShoppingDetailsActivity::class.java).putExtra("goodsID", itemData.gid).putExtra("source", itemData.source))
        }
    }
}
