/*
 * Shows candidate poster image URLs as thumbnails and keeps one marked as selected, starting from
 * ConstantTools.postersPosition. Binding marks the row whose adapter position equals
 * selectEdPosition and remembers its view in lastItemView. A tap on another row moves the mark by
 * editing the two views directly rather than rebinding. It then stores the new position and loads
 * the chosen URL into the caller's imgCover with glideScaling.
 */
package com.EVVEZO.laikeNewLife.adapter.goods

import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.tools.ConstantTools
import com.EVVEZO.laikeNewLife.tools.GlideLoadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlinx.android.synthetic.main.item_goodsshare_selectimg_layout.view.*

/**
 * @describe 商品分享,海报更换适配器
 */
class GoodsShareReplaceSelectAdatpter(activity: AppCompatActivity, itemsData: MutableList<String>, img_cover: ImageView) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_goodsshare_selectimg_layout, itemsData) {

    private val mActivity = activity
    var items = itemsData
    // View of the row currently drawn as selected; null until a bound or tapped row takes the
    // mark.
    private var lastItemView: View? = null
    private val imgCover = img_cover
    // Read from ConstantTools.postersPosition once at construction; later taps change only this
    // field.
    var selectEdPosition = ConstantTools.postersPosition


    override fun convert(helper: BaseViewHolder, itemData: String) {
        val helperView = helper.itemView
        // Captured at bind time and reused by the click listener, so a tap records the position
        // the row had when last bound.
        val position = helper.adapterPosition
        //商品封面
        GlideLoadUtils.getInstance().glideLoad(mActivity, itemData, helperView.img_item_goodsShare_selectCover, R.mipmap.loadfail)

        // Both branches set the icons and background, because a recycled view may still show
        // another row's selection.
        if (position == selectEdPosition) {
            lastItemView = helperView
            helperView.img_item_goodsShare_selected.visibility = View.VISIBLE
            helperView.img_item_goodsShare_select.visibility = View.GONE
            helperView.rl_item_goodsShar_bg.setBackgroundResource(R.color.colorfd4646)
        } else {
            helperView.img_item_goodsShare_selected.visibility = View.GONE
            helperView.img_item_goodsShare_select.visibility = View.VISIBLE
            helperView.rl_item_goodsShar_bg.setBackgroundResource(0)

        }
        helperView.setOnClickListener {

            // Tapping the marked row does nothing; otherwise, moving from position 0 to 2 clears
            // row 0's highlight through lastItemView and sets row 2's, with no adapter notify.
            if (lastItemView != helperView) {
                selectEdPosition = position
                helperView.img_item_goodsShare_selected.visibility = View.VISIBLE
                helperView.img_item_goodsShare_select.visibility = View.GONE
                helperView.rl_item_goodsShar_bg.setBackgroundResource(R.color.colorfd4646)
                lastItemView?.img_item_goodsShare_selected?.visibility = View.GONE
                lastItemView?.img_item_goodsShare_select?.visibility = View.VISIBLE
                lastItemView?.rl_item_goodsShar_bg?.setBackgroundResource(0)
                lastItemView = helperView
                GlideLoadUtils.getInstance().glideScaling(mActivity, itemData, imgCover, R.mipmap.loadfail)

            }
        }
    }


}
