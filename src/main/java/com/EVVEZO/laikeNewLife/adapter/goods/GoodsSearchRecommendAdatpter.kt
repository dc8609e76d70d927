/*
 * Binds each GoodsList record into a recommended-goods row: the cover is loaded through
 * GlideLoadUtils, and the title, shop, price, coupon, reward and sales text are filled in. A
 * source icon is picked from ConstantTools.goodsIconSource. Views whose visibility depends on the
 * record are set in every case, because BaseQuickAdapter reuses row views across records. Tapping
 * a row opens ShoppingDetailsActivity. For source 4 rows, a share icon builds a GoodsShareControl
 * with the adapter's single HttpRequest.
 */
package com.EVVEZO.laikeNewLife.adapter.goods

import android.content.Intent
import android.graphics.Paint
import android.text.TextUtils
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.shopping.ShoppingDetailsActivity
import com.EVVEZO.laikeNewLife.bean.goods.GoodsList
import com.EVVEZO.laikeNewLife.control.goods.GoodsShareControl
import com.EVVEZO.laikeNewLife.httpRequest.HttpRequest
import com.EVVEZO.laikeNewLife.tools.ConstantTools
import com.EVVEZO.laikeNewLife.tools.DataTreatiingUtil
import com.EVVEZO.laikeNewLife.tools.GlideLoadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlinx.android.synthetic.main.item_goods02_layout.view.*

/**
 * @describe 搜索推荐商品适配器
 */
class GoodsSearchRecommendAdatpter(activity: AppCompatActivity, itemsData: MutableList<GoodsList>) : BaseQuickAdapter<GoodsList, BaseViewHolder>(R.layout.item_goods02_layout, itemsData) {

    private val mActivity = activity
    // Built once from the activity and handed to every GoodsShareControl this adapter creates.
    private var mHttpRequest: HttpRequest = HttpRequest(mActivity)
    // The same list object that is passed to BaseQuickAdapter as its data.
    var items = itemsData

    override fun convert(helper: BaseViewHolder, itemData: GoodsList) {
        val source = itemData.source
        val helperView = helper.itemView
        //商品封面
        GlideLoadUtils.getInstance().glideLoad(mActivity, itemData.pict_url, helperView.img_goodsDetails_recommend_cover, R.mipmap.loadfail, 5)
        // 商品标题
        helperView.tv_goodsDetails_recommend_title.text = mActivity.getString(R.string.strGoodsName, itemData.title)
        //店铺名称
        helperView.tv_item_goods_shopName.text = itemData.shop_name

        //买后价  

        helperView.tv_in_goods_pric0.text = itemData.qh_final_price

        // 现价
        helperView.tv_goodsDetails_recommend_originalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        // Assigning flags above replaces any earlier paint flags with strike-through only, so this
        // price is drawn crossed out, with the currency sign prefixed in code.
        helperView.tv_goodsDetails_recommend_originalPrice.text  = "￥"+itemData.zk_final_price

        // 优惠劵
        val coupon_amount = itemData.coupon_amount
        // The amount is compared as text: null, empty, "0" or "0.00" hides the coupon row, while
        // "5" shows it through strVouchersAmount; "0.0" matches none of these and is shown.
        if (TextUtils.isEmpty(coupon_amount) || coupon_amount == "0" || coupon_amount == "0.00") {
            helperView.ll_vouchersAmoun.visibility = View.GONE
        } else {
            //优惠额度
            helperView.tv_item_goods_vouchersAmount.text = mActivity.getString(R.string.strVouchersAmount, coupon_amount)
            helperView.ll_vouchersAmoun.visibility = View.VISIBLE
        }

        //消费奖励金额
        helperView.tv_item_goods_buyReturn.text = if (!TextUtils.isEmpty(itemData.fx_price)) "消费积分" + itemData.fx_price else "最高补贴" + itemData.max_fx_price
        // 销量
        helperView.tv_goodsDetails_recommend_sales.text = mActivity.getString(R.string.strSales, DataTreatiingUtil.intToW(itemData.volume, 1))
        //商品来源
        var goodsSource = source
        // Source 1 with shop_type 1 uses icon index 0; any other source is used directly as the
        // array index, so it must lie within goodsIconSource.
        if(source==1&&itemData.shop_type==1){
            goodsSource=0
        }
        helperView.img_goodsDetails_recommend_source.setImageResource(ConstantTools.goodsIconSource[goodsSource])

        helperView.setOnClickListener {
            // The listener is replaced on every bind, so a reused row opens the record it
            // currently shows, passing source and gid under "source" and "goodsID".
            mActivity.startActivity(Intent().setClass(mActivity, ShoppingDetailsActivity::class.java).putExtra("source", itemData.source).putExtra("goodsID", itemData.gid))
        }

        // Source 4 rows swap the sales line for the discount line and share icon; other rows
        // restore both, since a recycled row may still show source 4 state.
        if (source != 4) {
            helperView.img_wph_share.visibility = View.GONE
            helperView.ll_discount.visibility = View.GONE
            helperView.tv_goodsDetails_recommend_sales.text = mActivity.getString(R.string.strSales, DataTreatiingUtil.intToW(itemData.volume, 1))
            helperView.tv_goodsDetails_recommend_sales.visibility = View.VISIBLE
        } else {
            helperView.tv_goodsDetails_recommend_sales.visibility = View.GONE
            helperView.ll_discount.visibility = View.VISIBLE
            helperView.tv_item_goods_discount.text = mActivity.getString(R.string.strDiscount, itemData.discount)
            //分享链接
            helperView.img_wph_share.setOnClickListener {
                // A new GoodsShareControl is built on each tap from this record's fields and the
                // shared HttpRequest, then share() runs.
                GoodsShareControl(mActivity, mHttpRequest, itemData.gid, itemData.pict_url, itemData.source, itemData.title, itemData.qh_final_price, itemData.zk_final_price, itemData.volume, itemData.coupon_amount, itemData.shop_type,itemData.supplier_code).share()
            }
        }
    }


}
