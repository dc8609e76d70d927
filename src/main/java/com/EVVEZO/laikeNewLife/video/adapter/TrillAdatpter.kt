/*
 * Feeds a ViewPager with full-screen video pages built from a list of goods beans. Each page is
 * inflated once and keeps its ViewHolder in its tag. When the pager destroys a page, the view goes
 * back into a reuse pool that instantiateItem draws from before inflating. Creating a page queues
 * a preload of its video under its position and loads its thumbnail, and destroying the page
 * removes that preload.
 */
package com.EVVEZO.laikeNewLife.video.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.bean.goods.GoodsList20Bean
import com.EVVEZO.laikeNewLife.tools.GlideLoadUtils
import com.EVVEZO.laikeNewLife.video.utils.cache.PreloadManager
import com.EVVEZO.laikeNewLife.video.view.TikTokView

class TrillAdatpter(activity: AppCompatActivity, itemsData: List<GoodsList20Bean>) : PagerAdapter() {
    var mVideoBeans: List<GoodsList20Bean>
    private val mActivity: AppCompatActivity


    /**
     * Detached pages waiting for reuse; instantiateItem takes from the front, so a page is
     * inflated only when this list is empty.
     */
    private val mViewPool: ArrayList<View> = ArrayList()

    init {
        mActivity = activity
        mVideoBeans = itemsData
    }

    override fun getCount(): Int {
        return mVideoBeans.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.getContext()
        var itemView: View? = null
        if (mViewPool.size > 0) {
            itemView = mViewPool[0]
            mViewPool.removeAt(0)
        }
        val viewHolder: ViewHolder
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.video_item_layout, container, false)
            viewHolder = ViewHolder(itemView!!)
        } else {
            // Pooled views come only from destroyItem, and each one was tagged with its ViewHolder
            // when it was first built, so no lookups are repeated.
            viewHolder = itemView.tag as ViewHolder
        }

        val videoBean = mVideoBeans[position]

        // 预加载
        PreloadManager.getInstance(context)
                .addPreloadTask(videoBean.video, position)

        // R.mipmap.loadfail is passed as the fallback image for this thumbnail.
        GlideLoadUtils.getInstance().glideLoad(mActivity, videoBean.goods.pict_url, viewHolder.mThumb, R.mipmap.loadfail)

        viewHolder.mPosition = position
        container.addView(itemView)
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val itemView = obj as View
        container.removeView(itemView)

        // The bean is looked up again by position so that the same video key given to
        // addPreloadTask is removed.
        val videoBean = mVideoBeans[position]
        // 释放资源
        PreloadManager.getInstance(container.getContext()).removePreloadTask(videoBean.video)

        // 回收ItemView
        mViewPool.add(itemView)
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        // instantiateItem returns the page view itself as the key, so an identity check matches a
        // page to its key.
        return view === o
    }

    class ViewHolder(itemView: View) {
        lateinit var mThumb: ImageView
        var mPosition: Int = 0
        var mTikTokView: TikTokView
        lateinit var mPlayerContainer: FrameLayout

        init {
            mTikTokView = itemView.findViewById(R.id.tiktok_View)
            mThumb = mTikTokView.findViewById(R.id.iv_thumb)
            mPlayerContainer = itemView.findViewById(R.id.container)
            itemView.tag = this
        }
    }
}
