/*
 * Renders a list of strings for a selection popup and marks the row whose adapter position equals
 * selectPosition with a visible check image, while every other row has that image hidden.
 */
package com.EVVEZO.laikeNewLife.adapter

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.EVVEZO.laikeNewLife.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlinx.android.synthetic.main.pop_order_select_item.view.*

class PopListAdapter(private val mActivity: AppCompatActivity, itemData: MutableList<String>, private val selectPosition: Int) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.pop_order_select_item, itemData) {

    lateinit var lastView: View

    override fun convert(helper: BaseViewHolder, itemData: String) {

        val itemView = helper.itemView

        val adapterPosition = helper.adapterPosition

        when (selectPosition) {
            adapterPosition -> {
                // lastView is assigned only when the selected row is bound, so reading it before
                // then throws, as with any unset lateinit.
                lastView = itemView
                itemView.checked_img.visibility = View.VISIBLE
                itemView.checked_img.setBackgroundResource(R.mipmap.ic_gou)
            }
            else -> itemView.checked_img.visibility = View.GONE
        }

        itemView.tv_name.text = itemData

    }
}
