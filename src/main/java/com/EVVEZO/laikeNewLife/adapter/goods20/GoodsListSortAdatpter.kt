/*
 * Shows GoodsList items in item_goods_00_layout, which holds two alternative sub-layouts. sortType
 * picks one of them. A value of 0 shows ini_goods_item0, filled by GoodsSortControl0, and any
 * other value shows ini_goods_item1, filled by GoodsSortControl; the other sub-layout is hidden.
 * Taps always open the details through GoodsSortControl, whatever sortType is.
 */
package com.EVVEZO.laikeNewLife.adapter.goods20

import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.bean.goods.GoodsList
import com.EVVEZO.laikeNewLife.control.goods.GoodsSortControl
import com.EVVEZO.laikeNewLife.control.goods.GoodsSortControl0
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class GoodsListSortAdatpter(activity: AppCompatActivity, itemsData: MutableList<GoodsList>) :
    BaseQuickAdapter<GoodsList,  BaseViewHolder>(
        R.layout.item_goods_00_layout, itemsData
    ) {
    var items: MutableList<GoodsList>
    private val goodsSortControl = GoodsSortControl(activity)
    private val goodsSortControl0 = GoodsSortControl0(activity)
    /**
     * Starts at 0, so rows use ini_goods_item0 until setSortType is called with another value. For
     * example, setSortType(2) switches later binds to ini_goods_item1.
     */
    private var sortType = 0
    override fun convert(helper: BaseViewHolder, itemData: GoodsList) {
        val itemView = helper.itemView

       if (sortType!=0){
            itemView.findViewById<View>(R.id.ini_goods_item0).visibility = View.GONE
            itemView.findViewById<View>(R.id.ini_goods_item1).visibility = View.VISIBLE
           goodsSortControl.bindView(itemView.findViewById(R.id.ini_goods_item1), itemData)
        }else{
            itemView.findViewById<View>(R.id.ini_goods_item1).visibility = View.GONE
            itemView.findViewById<View>(R.id.ini_goods_item0).visibility = View.VISIBLE
            goodsSortControl0.bindView(itemView.findViewById(R.id.ini_goods_item0), itemData)
        }
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                goodsSortControl.jumpGoodsDetails(itemData)
            }
        })
    }
    /**
     * Only stores the value and does not notify the adapter, so rows already on screen keep their
     * old sub-layout until they are bound again.
     */
    fun setSortType(sort:Int){
        sortType=sort
    }

    init {
        items = itemsData
    }
}
