/*
 * Binds each search keyword suggestion to a list row. The row shows the bean's kw text. Tapping
 * the row passes the row view, its adapter position and that kw string to the supplied
 * OnItemClickListenerRV.
 */
package com.EVVEZO.laikeNewLife.adapter.goods20

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.bean.goods.GoodsSearchLenovoBean
import com.EVVEZO.laikeNewLife.listener.OnItemClickListenerRV
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlinx.android.synthetic.main.item_search_lenovo_layout.view.*

class GoodsSearchLenovoAdatpter(
        activity: AppCompatActivity,
        itemsData: MutableList<GoodsSearchLenovoBean>,
        itemClick: OnItemClickListenerRV
) : BaseQuickAdapter<GoodsSearchLenovoBean, BaseViewHolder>(R.layout.item_search_lenovo_layout, itemsData) {

    private val mActivity = activity
    private val onItemClick = itemClick
    // Points to the same list object given to the base adapter.
    var items: MutableList<GoodsSearchLenovoBean> = itemsData

    override fun convert(helper: BaseViewHolder, itemData: GoodsSearchLenovoBean) {
        val itemView = helper.itemView
        itemView.tv_search_key.text = itemData.kw
        // adapterPosition is read inside the lambda, so the position is taken when the tap
        // happens, not when the row was bound.
        itemView.setOnClickListener { onItemClick.onItemClickListener(itemView, helper.adapterPosition, itemData.kw) }
    }

}
