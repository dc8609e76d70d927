/*
 * Binds each area as one text cell and marks it selected when its name equals selectedName. With a
 * null selectedName no area is marked, unless an area's name is also null. A tap passes the cell
 * view, the current adapter position and the name.
 */
package com.EVVEZO.laikeNewLife.adapter.circle

import android.graphics.Color
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.bean.home.ClassificationListBean
import com.EVVEZO.laikeNewLife.listener.OnItemClickListenerRV
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 省钱圈 更多 areas: every area's name, the shown one (selectedName) marked; a tap reports the
 * area's position and name to itemClick.
 */
class SaveMoneyCircleMoreAdapter(
    itemsData: MutableList<ClassificationListBean>,
    private val mActivity: FragmentActivity,
    private val itemClick: OnItemClickListenerRV,
    private val selectedName: String?
) : BaseQuickAdapter<ClassificationListBean, BaseViewHolder>(R.layout.item_circle_more_layout, itemsData) {

    override fun convert(holder: BaseViewHolder, item: ClassificationListBean) {
        val tvName = holder.getView<TextView>(R.id.tv_circleMore_name)
        tvName.text = item.name
        val isSelected = item.name == selectedName
        // Both colours are set on every bind because rows are recycled: the selected cell is white
        // on #FC345F, the others #414141 on #F6F5F8.
        tvName.setTextColor(Color.parseColor(if (isSelected) "#FFFFFF" else "#414141"))
        tvName.setBackgroundColor(Color.parseColor(if (isSelected) "#FC345F" else "#F6F5F8"))
        // adapterPosition is read at tap time, not bind time; a null name is sent as an empty
        // string.
        tvName.setOnClickListener { itemClick.onItemClickListener(tvName, holder.adapterPosition, item.name ?: "") }
    }
}
