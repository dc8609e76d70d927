/*
 * Binds video comments into a RecyclerView list that scrolls without end. Whenever there is data,
 * the item count is reported as Int.MAX_VALUE, and getItem folds each position back into the real
 * list with a modulo. Each row shows the nickname plus a text and an icon chosen by the comment's
 * behavior code.
 */
package com.EVVEZO.laikeNewLife.video.adapter

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.bean.goods20.VideoComment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class VideoCommentAdatpter(activity: AppCompatActivity, itemsData: MutableList<VideoComment>) : BaseQuickAdapter<VideoComment, BaseViewHolder>(R.layout.item_video_comment_layout, itemsData) {
    private val mActivity: AppCompatActivity
    var items: List<VideoComment>

    init {
        mActivity = activity
        items = itemsData
    }

    /**
     * Icons are indexed by behavior; index 0 is never shown because behavior 0 hides the icon.
     */
    private val commentTypeIcon = arrayOf(
            R.mipmap.ic_video_car,
            R.mipmap.ic_video_car,
            R.mipmap.ic_video_share0,
            R.mipmap.ic_video_share0,
            R.mipmap.ic_video_share0
    )

    /**
     * Row text is indexed by behavior. Slot 0 is overwritten with the comment's own content on
     * every bind, so behavior 0 shows the user's text while 1 and 2 show fixed phrases. behavior
     * must be between 0 and 4, or the indexing throws.
     */
    private val commentContent= arrayOf(
            "",
            "购买了该商品",
            "分享了该商品",
            "",
            ""
    )

    override fun convert(helper: BaseViewHolder, itemData: VideoComment) {
        val item = helper.itemView

        item.findViewById<TextView>(R.id.tv_videoComment_name).text = itemData.nickname

        val behavior = itemData.behavior
        commentContent[0] = itemData.content

        item.findViewById<TextView>(R.id.tv_videoComment_content).text = commentContent[behavior]
        val typeImg = item.findViewById<ImageView>(R.id.img_videoComment_type)
        if (behavior == 0) typeImg.visibility = View.GONE
        else {
            item.findViewById<ImageView>(R.id.img_videoComment_type).setImageResource(commentTypeIcon[behavior])
            typeImg.visibility = View.VISIBLE
        }

    }

    override fun getItemCount(): Int {
        return if (data.isEmpty()) 0 else Int.MAX_VALUE
    }


    override fun getItem(position: Int): VideoComment {
        // With 3 comments, position 7 maps to 7 % 3 = 1, the second comment.
        val newPosition = position % data.size
        return data[newPosition]
    }

    override fun getItemViewType(position: Int): Int {
        // The divisor falls back to 1 when there is neither data nor a header, which avoids a
        // division by zero.
        val newPosition = position % (if (data.size + headerLayoutCount <= 0) 1 else data.size + headerLayoutCount)
        Log.d("TEST", "newPosition：$newPosition")
        return super.getItemViewType(newPosition)
    }
}
