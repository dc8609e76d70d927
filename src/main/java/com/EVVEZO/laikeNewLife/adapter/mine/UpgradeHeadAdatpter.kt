/*
 * Shows one row per UpgradeHeadBean.ConditionBean: the description, the current value with its
 * unit, the target with its unit, and a progress bar comparing contrast_val against value.
 */
package com.EVVEZO.laikeNewLife.adapter.mine

import android.widget.ProgressBar
import android.widget.TextView

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.bean.mine.UpgradeHeadBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class UpgradeHeadAdatpter(var items: MutableList<UpgradeHeadBean.ConditionBean>) : BaseQuickAdapter<UpgradeHeadBean.ConditionBean, BaseViewHolder>(R.layout.item_upgrade_head_layout, items) {

    override fun convert(helper: BaseViewHolder, itemData: UpgradeHeadBean.ConditionBean) {
        helper.itemView.run {
            findViewById<TextView>(R.id.tv_upgrade_title).text = itemData.desc
            findViewById<TextView>(R.id.tv_upgrade_progress).text = "${itemData.contrast_val}${itemData.unit}"
            // The escaped backslash prints as a single "\" separator in front of the target label
            // and value.
            findViewById<TextView>(R.id.tv_upgrade_target).text = "\\目标${itemData.value}${itemData.unit}"

            // Values are scaled by 100 so fractional amounts fit the integer progress bar
            findViewById<ProgressBar>(R.id.pb_upgrade_pro).max = (itemData.value.toDouble() * 100).toInt()
            // Example: value 2.5 gives max 250, and contrast_val 1.25 gives progress 125, so the
            // bar is half full.
            findViewById<ProgressBar>(R.id.pb_upgrade_pro).progress = (itemData.contrast_val.toDouble() * 100).toInt()
        }
    }
}
