package com.EVVEZO.laikeNewLife.control.goods

import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.bean.goods.GoodsList

/**
 * The goods row control of the home and hot lists. Their rows carry the same views as the sort
 * list's, so binding and taps are GoodsSortControl's.
 */
class GoodsSortControl0(activity: AppCompatActivity) {
    private val goodsSortControl = GoodsSortControl(activity)

    fun bindView(itemView: View, itemData: GoodsList) {
        goodsSortControl.bindView(itemView, itemData)
    }

    fun jumpGoodsDetails(itemData: GoodsList) {
        goodsSortControl.jumpGoodsDetails(itemData)
    }
}
