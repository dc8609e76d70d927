/*
 * Binds each 9.9包邮 item on every convert call into the same grid layout the sales-rank grid uses.
 * Here the third text shows the list price instead of sales.
 */
package com.EVVEZO.laikeNewLife.adapter.goods

import android.content.Intent
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.shopping.ShoppingDetailsActivity
import com.EVVEZO.laikeNewLife.bean.goods.GoodsListBean
import com.EVVEZO.laikeNewLife.tools.GlideLoadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 首页-全部 9.9包邮 grid: picture, title, price and list price; a tap opens the goods.
 */
class HomePackageMailAdatpter(private val mActivity: AppCompatActivity, itemsData: MutableList<GoodsListBean.ListBean>) :
    BaseQuickAdapter<GoodsListBean.ListBean, BaseViewHolder>(R.layout.item_home_grid_goods_layout, itemsData) {

    override fun convert(holder: BaseViewHolder, item: GoodsListBean.ListBean) {
        GlideLoadUtils.getInstance().glideLoad(mActivity, item.pict_url, holder.getView<ImageView>(R.id.img_homeGrid_cover), R.mipmap.loadfail, 5)
        holder.setText(R.id.tv_homeGrid_title, item.title)
            .setText(R.id.tv_homeGrid_price, "￥" + item.qh_final_price)
            .setText(R.id.tv_homeGrid_other, "原价￥" + item.reserve_price)
        holder.itemView.setOnClickListener {
            mActivity.startActivity(Intent(mActivity, ShoppingDetailsActivity::class.java)
                .putExtra("goodsID", item.gid)
                .putExtra("source", item.source))
        }
    }
}
