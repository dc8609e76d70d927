/*
 * Shows each advertising model as an image row. The image is loaded from img_url through
 * GlideLoadUtils.glideLoad0, with loadfail as the failure image. A tap passes the activity and the
 * whole model to BannerControl.advJumpTo.
 */
package com.EVVEZO.laikeNewLife.adapter.goods20

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.bean.goods20.AdvertisingModel
import com.EVVEZO.laikeNewLife.control.BannerControl
import com.EVVEZO.laikeNewLife.tools.GlideLoadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlinx.android.synthetic.main.item_img0_layout.view.*

class JpqxyplgAdatpter(
        activity: AppCompatActivity,
        itemsData: MutableList<AdvertisingModel>
) : BaseQuickAdapter<AdvertisingModel, BaseViewHolder>(R.layout.item_img0_layout, itemsData) {

    private val mActivity = activity
    var items: MutableList<AdvertisingModel> = itemsData

    override fun convert(helper: BaseViewHolder, itemData: AdvertisingModel) {
        val itemView = helper.itemView
        GlideLoadUtils.getInstance().glideLoad0(mActivity, itemData.img_url, itemView.img_home_jgqxyplg, R.mipmap.loadfail, 10)
        // The click handler captures the item from this bind, so a recycled row opens the advert
        // it was last bound to.
        itemView.setOnClickListener { BannerControl.advJumpTo(mActivity, itemData) }
    }

}
