/*
 * Fills item_privilege_upgrade_layout rows from ConditionInfoBean. The label, icon and unit are
 * not taken from the bean but from three parallel arrays indexed by adapter position. The bean
 * supplies only the current value (contrast_val) and the target (val). These are shown as coloured
 * HTML text and as a scaled progress bar.
 */
package com.EVVEZO.laikeNewLife.adapter.mine

import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.bean.mine.ConditionInfoBean
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class UpgradeProgressAdatpter(private val mActivity: AppCompatActivity, var items: MutableList<ConditionInfoBean>) : BaseQuickAdapter<ConditionInfoBean, BaseViewHolder>(R.layout.item_privilege_upgrade_layout, items) {
    /**
     * Index 0 of the label, icon and unit arrays describes team headcount and index 1 describes
     * the settled amount. The list must therefore hold at most two items, or the lookups throw
     * ArrayIndexOutOfBoundsException.
     */
    private val privilegeTextArr = arrayOf("团队人数", "当月所有已结算金额")
    private val privilegeImgArr = arrayOf(R.mipmap.ic_privilege_fans, R.mipmap.ic_privilege_money)
    private val unitArr = arrayOf("人", "元")

    override fun convert(helper: BaseViewHolder, itemData: ConditionInfoBean) {
        helper.itemView.run {
            val position = helper.adapterPosition

            findViewById<TextView>(R.id.tv_privilege_pb_text).setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(mActivity, privilegeImgArr[position]), null, null, null)
            findViewById<TextView>(R.id.tv_privilege_pb_text).text = privilegeTextArr[position]
            // The current value with its unit is bold and coloured, followed by a plain "/目标" and
            // the target with the same unit.
            findViewById<TextView>(R.id.tv_privilege_pb_des).text = CommonUtil.htmlToString("<font style=\"font-weight: bold;\" color=\"#F99D60\">${itemData.contrast_val}${unitArr[position]}</font>/目标${itemData.`val`}${unitArr[position]}")
            // Values are scaled by 100 so fractional amounts fit the integer progress bar
            findViewById<ProgressBar>(R.id.pb_upgrade_pro).max = (itemData.`val`.toDouble() * 100).toInt()
            // Example: val 100 and contrast_val 37.5 give max 10000 and progress 3750.
            findViewById<ProgressBar>(R.id.pb_upgrade_pro).progress = (itemData.contrast_val.toDouble() * 100).toInt()
        }
    }
}
