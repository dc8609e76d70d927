/*
 * Binds each HomeTypesBean into an item_privilege_layout row through BaseQuickAdapter's convert
 * callback, filling the name, a GIF resource and the note. Unless isPartnerLevel is true, the
 * notes in the first two rows are wrapped in an HTML font tag and converted by
 * CommonUtil.htmlToString, so they show in a different colour.
 */
package com.EVVEZO.laikeNewLife.adapter.mine

import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.bean.home.HomeTypesBean
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import pl.droidsonroids.gif.GifImageView

class Privilege300Adapter(private val mActivity: AppCompatActivity, var items: MutableList<HomeTypesBean>, private val isPartnerLevel: Boolean) : BaseQuickAdapter<HomeTypesBean, BaseViewHolder>(R.layout.item_privilege_layout, items) {

    override fun convert(helper: BaseViewHolder, itemData: HomeTypesBean) {
        helper.itemView.apply {
            // The holder's adapter position decides the highlight below: positions 0 and 1 qualify
            // and position 2 does not.
            val itemPosition = helper.adapterPosition

            findViewById<TextView>(R.id.tv_typeName).text = itemData.name
            findViewById<GifImageView>(R.id.gif_privlege).setImageResource(itemData.drawableId)
            findViewById<TextView>(R.id.tv_tayp_note).text = itemData.note

            // The first two entries are highlighted unless the user is at partner level
            when {
                !isPartnerLevel && itemPosition < 2 -> {
                    findViewById<TextView>(R.id.tv_tayp_note).text = CommonUtil.htmlToString("<font color=\"#BB7A4E\">${itemData.note}</font>")

                }
                else -> {
                    findViewById<TextView>(R.id.tv_tayp_note).text = itemData.note
                }
            }
        }
    }
}
