/*
 * Shows each AdvertisingModel as one image row in item_img1_layout and makes the row open the ad's
 * target. convert loads img_url into img_home_avd through GlideLoadUtils, with the loadfail
 * drawable as the fallback image. A tap hands the same model and the stored activity to
 * BannerControl.advJumpTo.
 */
package com.EVVEZO.laikeNewLife.adapter.goods20

import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.bean.goods20.AdvertisingModel
import com.EVVEZO.laikeNewLife.control.BannerControl
import com.EVVEZO.laikeNewLife.tools.GlideLoadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class Avd04Adatpter(activity: AppCompatActivity, itemsData: MutableList<AdvertisingModel>) :
    BaseQuickAdapter<AdvertisingModel, BaseViewHolder>(
        R.layout.item_img1_layout, itemsData
    ) {
    private val mActivity=activity
    var items: MutableList<AdvertisingModel>
    override fun convert(helper: BaseViewHolder, itemData: AdvertisingModel) {
        val itemView = helper.itemView
        GlideLoadUtils.getInstance().glideLoad(
            mActivity, itemData.img_url, itemView.findViewById(R.id.img_home_avd), R.mipmap.loadfail,1
        )
        // The listener is set again on every bind because row views are recycled, so each row's
        // listener must capture the model it is currently showing.
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                BannerControl.advJumpTo(mActivity,itemData)
            }
        })
    }

    init {
        items = itemsData
    }
}
