/*
 * Renders SiteBean entries as an icon and a title, and hands any row click to a SiteControl along
 * with that row's bean.
 */
package com.EVVEZO.laikeNewLife.adapter.mine

import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.bean.goods20.SiteBean
import com.EVVEZO.laikeNewLife.control.SiteControl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ServerAdatpter(private val mActivity: AppCompatActivity, var items: MutableList<SiteBean>) : BaseQuickAdapter<SiteBean, BaseViewHolder>(R.layout.item_site_layout, items) {
    /**
     * One SiteControl is built per adapter, and every row's click goes through it.
     */
    private val control = SiteControl(mActivity)

    override fun convert(helper: BaseViewHolder, itemData: SiteBean) {
        helper.itemView.apply {
            findViewById<ImageView>(R.id.img_site).setImageResource(itemData.resourceId)
            findViewById<TextView>(R.id.tv_site).text = itemData.title

            // The listener is replaced on every bind, so a recycled row always reports the bean it
            // currently shows.
            setOnClickListener {
                control.setClickListener(itemData)
            }
        }
    }
}
