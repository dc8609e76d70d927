/*
 * Plays one video whose path arrives as the "videoPath" intent extra, in videoView with a standard
 * controller plus completion and error views. initData stores the path and starts playback only
 * when the extra is present and non-empty. The lifecycle callbacks then forward resume, pause and
 * release to that same player.
 */
package com.EVVEZO.laikeNewLife.activity.video

import android.view.View
import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.tools.down_utils.LimitVideoView
import com.dueeeke.videocontroller.StandardVideoController
import com.dueeeke.videocontroller.component.CompleteView
import com.dueeeke.videocontroller.component.ErrorView
import kotlinx.android.synthetic.main.activity_customvideo_layout.*

class CustomVideoActivity : BaseActivity() {

    private var videoPath = ""

    override fun getLayout(): Int {
        return R.layout.activity_customvideo_layout
    }

    override fun initView() {

    }

    override fun initData() {

        // A missing or empty extra leaves videoPath empty and the player with no URL, so nothing
        // is played.
        val pathExtra = intent.getStringExtra("videoPath")
        if (pathExtra != null) {
            if (pathExtra.isNotEmpty()) {

                videoPath = pathExtra

                initVideo()
            }
        }


    }

    private fun initVideo() {

        //创建播放控制器
        val controller = StandardVideoController(this)
        controller.addDefaultControlComponent("标题", false);
        controller.addControlComponent(CompleteView(this))
        controller.addControlComponent(ErrorView(this))
        videoView.setVideoController(controller)
        videoView.setUrl(videoPath) //设置视频地址
        videoView.start()  //开始播放，不调用则不自动播放
    }

    override fun onResume() {
        super.onResume()
        videoView.resume()
    }

    override fun onPause() {
        super.onPause()
        videoView.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        videoView.release()
    }

    override fun onBackPressed() {
        // The player sees the back press first, and the activity closes only when the player
        // reports that it did not consume it.
        if (!videoView.onBackPressed()) {
            super.onBackPressed()
        }
    }

    // The View parameter matches the signature that a layout's onClick attribute requires, and the
    // current videoPath is handed to LimitVideoView.
    fun videoDown(view: View) {
        LimitVideoView(
                this@CustomVideoActivity, videoPath
        )
    }

    fun goBack(view: View) {
        finish()
    }

}
