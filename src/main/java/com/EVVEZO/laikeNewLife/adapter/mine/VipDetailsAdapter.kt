/*
 * Draws a VIP level table with striped rows: a label column and three rate columns, each shown as
 * a percentage.
 */
package com.EVVEZO.laikeNewLife.adapter.mine

import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.bean.mine.VipSettingsBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class VipDetailsAdapter(private val mActivity: AppCompatActivity, var items: MutableList<VipSettingsBean>) : BaseQuickAdapter<VipSettingsBean, BaseViewHolder>(R.layout.item_vip_details_layout, items) {

    override fun convert(helper: BaseViewHolder, itemData: VipSettingsBean) {
        helper.itemView.run {
            val pos = helper.adapterPosition

            // Alternate row background colours
            this.setBackgroundResource(if (pos % 2 == 0) R.color.colorWhite else R.color.colorF6F5F8)
            // Row 0 is a header that shows a fixed string and ignores its item's level and
            // achieve_val. Every other row formats both into strVipLevelDetails0.
            findViewById<TextView>(R.id.tv_item_vip_0).text = if (pos == 0) mActivity.getString(R.string.strVipLevelDetails) else mActivity.getString(R.string.strVipLevelDetails0, itemData.level, itemData.achieve_val)
            // The rates are appended to "%" as text, with no rounding or number formatting.
            findViewById<TextView>(R.id.tv_item_vip_1).text = itemData.self_fee_rate+"%"
            findViewById<TextView>(R.id.tv_item_vip_2).text = itemData.team_fee_one_rate+"%"
            findViewById<TextView>(R.id.tv_item_vip_3).text = itemData.team_fee_two_rate+"%"
        }
    }
}
