/*
 * Shows a list of image URL strings, one per row of item_img_layout, with no click handling. Each
 * bind passes the string straight to GlideLoadUtils, which loads it into img_goods with the
 * loadfail drawable as the fallback image.
 */
package com.EVVEZO.laikeNewLife.adapter.goods20

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.tools.GlideLoadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

// 商品图片
class GoodsImgAdapter(activity: AppCompatActivity, itemsData: MutableList<String>) :
    BaseQuickAdapter<String,  BaseViewHolder>(
        R.layout.item_img_layout, itemsData
    ) {
    private val mActivity=activity
    var items: MutableList<String>
    override fun convert(helper: BaseViewHolder, itemData: String) {
        val itemView = helper.itemView
        GlideLoadUtils.getInstance().glideLoad(
            mActivity, itemData, itemView.findViewById(R.id.img_goods), R.mipmap.loadfail
        )
    }

    init {
        items = itemsData
    }
}
