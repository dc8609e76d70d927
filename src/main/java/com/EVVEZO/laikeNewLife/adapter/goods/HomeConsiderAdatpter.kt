/*
 * Binds each sales-rank item on every convert call. Price and sales text come straight from the
 * bean, and the listener is set again on each bind, so a recycled row opens the item it now shows.
 */
package com.EVVEZO.laikeNewLife.adapter.goods

import android.content.Intent
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.shopping.ShoppingDetailsActivity
import com.EVVEZO.laikeNewLife.bean.goods.SalesRankListBean
import com.EVVEZO.laikeNewLife.tools.DataTreatiingUtil
import com.EVVEZO.laikeNewLife.tools.GlideLoadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 首页-全部 销量榜 grid: picture, title, price and sales; a tap opens the goods.
 */
class HomeConsiderAdatpter(private val mActivity: AppCompatActivity, itemsData: MutableList<SalesRankListBean>) :
    BaseQuickAdapter<SalesRankListBean, BaseViewHolder>(R.layout.item_home_grid_goods_layout, itemsData) {

    override fun convert(holder: BaseViewHolder, item: SalesRankListBean) {
        GlideLoadUtils.getInstance().glideLoad(mActivity, item.pict_url, holder.getView<ImageView>(R.id.img_homeGrid_cover), R.mipmap.loadfail, 5)
        // The volume is first passed through DataTreatiingUtil.intToW with 1. The result then
        // fills the strSales format string.
        holder.setText(R.id.tv_homeGrid_title, item.title)
            .setText(R.id.tv_homeGrid_price, "￥" + item.qh_final_price)
            .setText(R.id.tv_homeGrid_other, mActivity.getString(R.string.strSales, DataTreatiingUtil.intToW(item.volume, 1)))
        holder.itemView.setOnClickListener {
            mActivity.startActivity(Intent(mActivity, ShoppingDetailsActivity::class.java)
                .putExtra("goodsID", item.gid)
                .putExtra("source", item.source))
        }
    }
}
