/*
 * Draws one order's summary row into a container that the caller owns. It holds no state except
 * the activity used for inflating and image loading, so one instance can fill many containers.
 */
package com.EVVEZO.laikeNewLife.control.life

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.bean.life.OrderBean
import com.EVVEZO.laikeNewLife.tools.GlideLoadUtils

/**
 * 生活 订单 row: one order's goods, count, paid price, number and status.
 */
class OrderListViewControl(private val mActivity: AppCompatActivity) {

    /**
     * Fills container (an empty group in the host's layout) with the order's row.
     */
    fun bindView0(container: View, order: OrderBean) {
        val group = container as ViewGroup
        // Emptying the container first means that rebinding leaves exactly one row in it.
        group.removeAllViews()
        // With attachToRoot true, inflate returns group itself, so the lookups below search the
        // container, which now holds only this row.
        val itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_life_order_layout, group, true)
        GlideLoadUtils.getInstance().glideLoad(mActivity, order.goods_img,
            itemView.findViewById<ImageView>(R.id.img_lifeOrder_cover), R.mipmap.loadfail, 5)
        itemView.findViewById<TextView>(R.id.tv_lifeOrder_sn).text = "订单号：" + order.order_sn
        itemView.findViewById<TextView>(R.id.tv_lifeOrder_status).text = order.status_desc
        itemView.findViewById<TextView>(R.id.tv_lifeOrder_title).text = order.goods_name
        itemView.findViewById<TextView>(R.id.tv_lifeOrder_num).text = "x" + order.num
        itemView.findViewById<TextView>(R.id.tv_lifeOrder_price).text = "￥" + order.pay_price
    }
}
