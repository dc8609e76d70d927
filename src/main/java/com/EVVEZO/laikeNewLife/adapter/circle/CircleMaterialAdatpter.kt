package com.EVVEZO.laikeNewLife.adapter.circle

import android.text.TextUtils
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.bean.circle.CircleOptimizationBean
import com.EVVEZO.laikeNewLife.tools.ShareTools
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 省钱圈 营销素材 posts: text and pictures as the 优选 posts show them, no goods. A post with a
 * video shares the video instead of its pictures.
 */
class CircleMaterialAdatpter(private val mActivity: AppCompatActivity, itemsData: MutableList<CircleOptimizationBean>) :
    BaseQuickAdapter<CircleOptimizationBean, BaseViewHolder>(R.layout.item_circle_layout, itemsData) {

    override fun convert(holder: BaseViewHolder, item: CircleOptimizationBean) {
        CircleItems.bindPost(mActivity, holder, item)
        holder.getView<View>(R.id.ll_circle_goods).visibility = View.GONE
        if (!TextUtils.isEmpty(item.video_url)) {
            holder.getView<View>(R.id.tv_circle_share).setOnClickListener {
                ShareTools.createCirclePopupShareVideo(mActivity, item.video_url, item.nickname ?: "", item.content ?: "", item.id)
            }
        }
    }
}
