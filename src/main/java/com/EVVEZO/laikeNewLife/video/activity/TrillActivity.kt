/*
 * initView reads the list, shows the start page and posts the first startPlay; after that each
 * page selection moves playback to the new page's holder. The activity keeps at most one
 * VideoView, remembered with the holder it sits in, so stopPlay can take it out and bring back
 * that page's cover. Pausing and resuming the activity pause and restart that player, and
 * destroying it stops playback.
 */
package com.EVVEZO.laikeNewLife.video.activity

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.VideoView
import androidx.viewpager.widget.ViewPager
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.bean.goods.GoodsList20Bean
import com.EVVEZO.laikeNewLife.control.goods.GoodsSortControl
import com.EVVEZO.laikeNewLife.tools.ConstantTools
import com.EVVEZO.laikeNewLife.video.adapter.TrillAdatpter
import kotlinx.android.synthetic.main.activity_trill_layout.*

/**
 * 商品视频: pages through the goods list the caller left in ConstantTools, starting at extra
 * "lastPosition" (Int); the page shown plays its video in a loop over its cover, and "去购买" opens
 * its goods.
 */
class TrillActivity : BaseActivity(), ViewPager.OnPageChangeListener {
    private var list: List<GoodsList20Bean> = ArrayList()
    private lateinit var goodsSortControl: GoodsSortControl
    private var videoView: VideoView? = null
    private var playingHolder: TrillAdatpter.ViewHolder? = null

    override fun getLayout(): Int {
        return R.layout.activity_trill_layout
    }

    override fun initView() {
        list = ConstantTools.getGoodsListCake() ?: ArrayList()
        goodsSortControl = GoodsSortControl(this)
        vp_trill.adapter = TrillAdatpter(this, list)
        vp_trill.addOnPageChangeListener(this)
        tv_trill_buy.setOnClickListener {
            // currentItem is checked against the list before indexing, which also covers an empty
            // list.
            if (vp_trill.currentItem in list.indices) goodsSortControl.jumpGoodsDetails(list[vp_trill.currentItem].goods)
        }
        if (list.isNotEmpty()) {
            // coerceIn throws on an empty range, hence the isNotEmpty check; with five items an
            // extra of 7 becomes 4 and -1 becomes 0.
            vp_trill.currentItem = intent.getIntExtra("lastPosition", 0).coerceIn(list.indices)
            // The pages are laid out on the next pass; play once they are there.
            vp_trill.post { startPlay(vp_trill.currentItem) }
        }
    }

    override fun initData() {
    }

    private fun startPlay(position: Int) {
        if (position !in list.indices) return
        tv_trill_title.text = list[position].goods?.title
        for (i in 0 until vp_trill.childCount) {
            // Only pages the pager has built carry a holder in their tag; if none matches
            // position, nothing plays.
            val holder = vp_trill.getChildAt(i).tag as? TrillAdatpter.ViewHolder ?: continue
            if (holder.mPosition != position) continue
            stopPlay()
            val view = VideoView(this)
            holder.mPlayerContainer.addView(view, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER))
            // The cover is hidden only once the video is prepared, so it stays up while the video
            // loads.
            view.setOnPreparedListener {
                it.isLooping = true
                holder.mThumb.visibility = View.GONE
            }
            view.setVideoPath(list[position].video)
            view.start()
            videoView = view
            playingHolder = holder
            return
        }
    }

    /** Takes the player off the page that had it and shows that page's cover again. */
    private fun stopPlay() {
        videoView?.let {
            it.stopPlayback()
            (it.parent as? ViewGroup)?.removeView(it)
        }
        playingHolder?.mThumb?.visibility = View.VISIBLE
        videoView = null
        playingHolder = null
    }

    // The currentItem set in initView can arrive here before the pages are laid out; startPlay
    // then finds no holder, and the posted call plays instead.
    override fun onPageSelected(position: Int) {
        startPlay(position)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPause() {
        super.onPause()
        videoView?.pause()
    }

    override fun onResume() {
        super.onResume()
        videoView?.start()
    }

    override fun onDestroy() {
        stopPlay()
        super.onDestroy()
    }

    fun goBack(v: View) {
        finish()
    }
}
