package com.EVVEZO.laikeNewLife.adapter.goods

import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.bean.goods.GoodsList
import com.EVVEZO.laikeNewLife.control.goods.GoodsSortControl0
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 购物返利 goods list: the goods row as the sort lists show it (GoodsSortControl0); a tap opens the
 * goods, Vipshop goods (source 4) through their buy link.
 */
class HomeOtherAdatpter(activity: AppCompatActivity, itemsData: MutableList<GoodsList>) :
    BaseQuickAdapter<GoodsList, BaseViewHolder>(R.layout.item_goods04_layout, itemsData) {

    private val goodsSortControl0 = GoodsSortControl0(activity)

    override fun convert(holder: BaseViewHolder, item: GoodsList) {
        holder.getView<View>(R.id.ll_item_goods_isWatch).visibility = View.GONE
        goodsSortControl0.bindView(holder.itemView, item)
        holder.itemView.setOnClickListener { goodsSortControl0.jumpGoodsDetails(item) }
    }
}
