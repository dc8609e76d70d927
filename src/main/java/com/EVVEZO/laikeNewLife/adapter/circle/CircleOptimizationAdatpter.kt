/*
 * Binds 优选 posts in two parts. CircleItems.bindPost fills what every circle post shows, then
 * convert adds the recommended goods card when the post has one. bindPost is shared, so both
 * circle list adapters bind the avatar, text, pictures, copy and share the same way. A caller that
 * shares differently replaces the share listener after calling it. Each bind creates a new picture
 * adapter over a copy of the post's picture list.
 */
package com.EVVEZO.laikeNewLife.adapter.circle

import android.content.Intent
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.activity.shopping.ShoppingDetailsActivity
import com.EVVEZO.laikeNewLife.bean.circle.CircleOptimizationBean
import com.EVVEZO.laikeNewLife.tools.CommonUtil
import com.EVVEZO.laikeNewLife.tools.GlideLoadUtils
import com.EVVEZO.laikeNewLife.tools.ShareTools
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import xdqc.com.like.utils.ClipboardUtils

/**
 * 省钱圈 优选 posts: who posted and when, the text (copied by 复制文案), the pictures (a tap shows
 * them large), the recommended goods (a tap opens it) and 一键分享 of text and pictures.
 */
class CircleOptimizationAdatpter(private val mActivity: AppCompatActivity, itemsData: MutableList<CircleOptimizationBean>) :
    BaseQuickAdapter<CircleOptimizationBean, BaseViewHolder>(R.layout.item_circle_layout, itemsData) {

    override fun convert(holder: BaseViewHolder, item: CircleOptimizationBean) {
        CircleItems.bindPost(mActivity, holder, item)
        // A null recommend_good means the post has no goods card.
        val goods = item.recommend_good
        val goodsView = holder.getView<View>(R.id.ll_circle_goods)
        if (goods == null) {
            // Visibility is set in both branches because rows are recycled: a row that showed
            // goods must hide them for a post without any.
            goodsView.visibility = View.GONE
        } else {
            goodsView.visibility = View.VISIBLE
            GlideLoadUtils.getInstance().glideLoad(mActivity, goods.pict_url, holder.getView<ImageView>(R.id.img_circle_goodsCover), R.mipmap.loadfail, 3)
            holder.setText(R.id.tv_circle_goodsTitle, goods.title)
                .setText(R.id.tv_circle_goodsPrice, "￥" + goods.qh_final_price)
            // The listener is set only when goods exist; a GONE card takes no taps.
            goodsView.setOnClickListener {
                mActivity.startActivity(Intent(mActivity, ShoppingDetailsActivity::class.java)
                    .putExtra("goodsID", goods.gid)
                    .putExtra("source", goods.source))
            }
        }
    }
}

/**
 * What both circle lists show of a post.
 */
internal object CircleItems {

    /**
     * Called first in each adapter's convert; it sets the share listener, which the caller may
     * then replace.
     */
    fun bindPost(mActivity: AppCompatActivity, holder: BaseViewHolder, item: CircleOptimizationBean) {
        GlideLoadUtils.getInstance().glideLoad(mActivity, item.avatar, holder.getView<ImageView>(R.id.img_circle_avatar), R.mipmap.loadfail, 18)
        holder.setText(R.id.tv_circle_name, item.nickname)
            .setText(R.id.tv_circle_time, item.add_time)
            .setText(R.id.tv_circle_content, item.content)
        // A null picture list is treated as empty, which hides the grid.
        val imgs: List<String> = item.imgs ?: ArrayList()
        val rvImgs = holder.getView<RecyclerView>(R.id.rv_circle_imgs)
        rvImgs.visibility = if (imgs.isEmpty()) View.GONE else View.VISIBLE
        rvImgs.layoutManager = GridLayoutManager(mActivity, 3)
        // The inner adapter gets its own copy, so later changes to the post's list do not reach
        // the grid.
        rvImgs.adapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_circle_img_layout, ArrayList(imgs)) {
            override fun convert(holder: BaseViewHolder, item: String) {
                val imageView = holder.getView<ImageView>(R.id.img_circle_img)
                GlideLoadUtils.getInstance().glideLoad(mActivity, item, imageView, R.mipmap.loadfail, 3)
                imageView.setOnClickListener {
                    // Here holder and item are the inner grid's cell and URL, shadowing the
                    // post's; adapterPosition is passed as the index of the tapped picture.
                    CommonUtil.lockBigImg(mActivity, holder.adapterPosition, ArrayList(imgs), imageView)
                }
            }
        }
        holder.getView<View>(R.id.tv_circle_copy).setOnClickListener {
            ClipboardUtils.copyText(mActivity, item.content)
            CommonUtil.showToast(mActivity, "文案已复制到粘贴板!")
        }
        holder.getView<View>(R.id.tv_circle_share).setOnClickListener {
            // A null content is shared as an empty string; imgs may be empty.
            ShareTools.createCirclePopupShare(mActivity, item.content ?: "", imgs, item.id)
        }
    }
}
