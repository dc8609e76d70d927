/*
 * Binds each rebate platform into the site layout. A tap hands a SiteBean made from the platform's
 * name to one shared SiteControl, which opens the zone.
 */
package com.EVVEZO.laikeNewLife.adapter.rebate

import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.bean.RebateListBean
import com.EVVEZO.laikeNewLife.bean.goods20.SiteBean
import com.EVVEZO.laikeNewLife.control.SiteControl
import com.EVVEZO.laikeNewLife.tools.GlideLoadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 返利平台 grid of the rebate page: each platform's icon and name; a tap opens the platform's zone
 * the way the home sites do (SiteControl, by name).
 */
class RebateListAdapter(itemsData: MutableList<RebateListBean.ListBean>, private val mActivity: AppCompatActivity) :
    BaseQuickAdapter<RebateListBean.ListBean, BaseViewHolder>(R.layout.item_site_layout, itemsData) {

    /**
     * Made once per adapter and shared by every row's click.
     */
    private val siteControl = SiteControl(mActivity)

    override fun convert(holder: BaseViewHolder, item: RebateListBean.ListBean) {
        GlideLoadUtils.getInstance().glideLoad(mActivity, item.icon, holder.getView<ImageView>(R.id.img_site), R.mipmap.loadfail, 0)
        holder.setText(R.id.tv_site, item.name)
        // The new badge of the site layout is hidden for every platform.
        holder.getView<View>(R.id.img_type_new).visibility = View.GONE
        holder.itemView.setOnClickListener {
            // Only title and name are filled, both with the platform's name. Every other SiteBean
            // field keeps its default, so SiteControl has the name alone to go on.
            val site = SiteBean()
            site.title = item.name
            site.name = item.name
            siteControl.setClickListener(site)
        }
    }
}
