/*
 * Shows each site entry as an icon and a title. Taps are routed to one SiteControl, created from
 * the activity when the adapter is built, which receives the tapped bean. Only an entry whose
 * title is exactly 签到领钱 shows the img_type_new marker.
 */
package com.EVVEZO.laikeNewLife.adapter.goods20

import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.bean.goods20.SiteBean
import com.EVVEZO.laikeNewLife.control.SiteControl
import com.EVVEZO.laikeNewLife.tools.GlideLoadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlinx.android.synthetic.main.item_site_layout.view.*

class SiteAdatpter(
        activity: AppCompatActivity,
        itemsData: MutableList<SiteBean>
) : BaseQuickAdapter<SiteBean, BaseViewHolder>(R.layout.item_site_layout, itemsData) {

    private val mActivity = activity
    var items: MutableList<SiteBean> = itemsData
    // Created once and shared by the click handler of every row.
    private val control = SiteControl(activity)

    override fun convert(helper: BaseViewHolder, itemData: SiteBean) {
        val itemView = helper.itemView
        GlideLoadUtils.getInstance().glideLoadNoTarg(mActivity, itemData.icon, itemView.img_site, R.mipmap.loadfail)
        itemView.tv_site.text = itemData.title
        // An exact string comparison, so a title with extra spaces or other text hides the marker.
        itemView.img_type_new.visibility = if ("签到领钱" == itemData.title) View.VISIBLE else View.GONE
        itemView.setOnClickListener { control.setClickListener(itemData) }
    }

}
