/*
 * Draws a strip of flash-sale time slots and keeps one slot selected, matched by both date and
 * time. convert paints a row as selected when its date and time equal selectDate and selectedTime,
 * and remembers that view in lastView. A tap reports the slot to the listener and stores its time
 * and date. It then calls updateView, which repaints the previous view as unselected and the
 * tapped one as selected. The stored strings carry the selection across rebinds, while lastView
 * only lets a tap restyle the views already drawn.
 */
package com.EVVEZO.laikeNewLife.adapter.goods20

import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.bean.goods.GoodsKillPointBean
import com.EVVEZO.laikeNewLife.listener.OnItemClickListenerRV
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlinx.android.synthetic.main.item_time_secondskill_layout.view.*

/**
 * 类说明：秒杀时间 适配
 */
class SecondsKillTimeAdatpter(
        activity: AppCompatActivity,
        itemsData: MutableList<GoodsKillPointBean>,
        private var selectedTime: String,
        date: String,
        rv: RecyclerView,
        itemClick: OnItemClickListenerRV
) : BaseQuickAdapter<GoodsKillPointBean, BaseViewHolder>(R.layout.item_time_secondskill_layout, itemsData) {
    // The view last painted as selected, so a tap can reset it without rebinding the whole list.
    private var lastView: View? = null
    private val mActivity = activity
    private val rvList = rv
    var items: MutableList<GoodsKillPointBean> = itemsData
    private var selectDate = date
    private val onItemClick = itemClick

    override fun convert(helper: BaseViewHolder, itemData: GoodsKillPointBean) {
        val itemView = helper.itemView
        // Captured at bind time, so the listener receives the position the row had when it was
        // last bound.
        val position = helper.adapterPosition
        itemView.tv_sercondsKill_time_00.text = itemData.time
        itemView.tv_sercondsKill_status_00.text = itemData.desc
        // Both fields must match, so the same time on another date stays unselected.
        if (selectDate == itemData.date && selectedTime == itemData.time) {
            lastView = itemView
            itemView.tv_sercondsKill_time_00.setTextColor(ContextCompat.getColor(mActivity, R.color.colorWhite))
            itemView.tv_sercondsKill_status_00.setTextColor(ContextCompat.getColor(mActivity, R.color.colorff36a1))
            itemView.tv_sercondsKill_status_00.setBackgroundResource(R.drawable.shape_rounded_f5f7f7_10dp)
        } else {
            // Every unselected bind resets all three styles, because a reused view may still carry
            // the selected look.
            itemView.tv_sercondsKill_time_00.setTextColor(ContextCompat.getColor(mActivity, R.color.colorffdded))
            itemView.tv_sercondsKill_status_00.setBackgroundResource(0)
            itemView.tv_sercondsKill_status_00.setTextColor(ContextCompat.getColor(mActivity, R.color.colorffdded))
        }
        itemView.setOnClickListener {
            onItemClick.onItemClickListener(itemView, position, itemData.time)
            // The tapped slot is kept, so a rebind draws it selected again.
            selectedTime = itemData.time
            selectDate = itemData.date
            updateView(itemView)
        }
    }

    // First resets lastView to the unselected look, then styles view as selected and stores it as
    // the new lastView. Tapping the row that is already selected resets it and repaints it, so it
    // still ends up selected.
    private fun updateView(view: View) {
        lastView?.let {
            it.tv_sercondsKill_time_00.setTextColor(ContextCompat.getColor(mActivity, R.color.colorffdded))
            it.tv_sercondsKill_status_00.setBackgroundResource(0)
            it.tv_sercondsKill_status_00.setTextColor(ContextCompat.getColor(mActivity, R.color.colorffdded))
        }
        view.tv_sercondsKill_time_00.setTextColor(ContextCompat.getColor(mActivity, R.color.colorWhite))
        view.tv_sercondsKill_status_00.setTextColor(ContextCompat.getColor(mActivity, R.color.colorff36a1))
        view.tv_sercondsKill_status_00.setBackgroundResource(R.drawable.shape_rounded_f5f7f7_10dp)
        lastView = view
    }

}
