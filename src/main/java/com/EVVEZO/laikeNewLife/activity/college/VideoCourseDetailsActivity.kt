/*
 * Shows a video course detail. When a "courseId" extra is present, CourseDetailsControl fills
 * ll_courseDetails_video with its last argument true. The activity forwards its lifecycle to the
 * videoView_course player, so playback resumes, pauses and is released along with the screen.
 */
package com.EVVEZO.laikeNewLife.activity.college

import android.text.TextUtils
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.EVVEZO.laikeNewLife.R
import com.EVVEZO.laikeNewLife.base.BaseActivity
import com.EVVEZO.laikeNewLife.control.college.CourseDetailsControl
import com.dueeeke.videoplayer.player.VideoView

class VideoCourseDetailsActivity : BaseActivity() {
    override fun initView() {
        val courseId = intent.getStringExtra("courseId")
        // With a null or empty id no control is built, and the screen stays unfilled.
        if (!TextUtils.isEmpty(courseId)) {
            CourseDetailsControl(
                this,
                mHttpRequest,
                findViewById<ConstraintLayout>(R.id.ll_courseDetails_video),
                loading,
                courseId,
                true
            )
        }

    }

    override fun getLayout(): Int {
        return R.layout.activity_videocoursedetails_layout
    }

    override fun initData() {

    }

    override fun onResume() {
        super.onResume()
        findViewById<VideoView<*>>(R.id.videoView_course).resume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<VideoView<*>>(R.id.videoView_course).pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing here frees the player once the screen is gone.
        findViewById<VideoView<*>>(R.id.videoView_course).release()
    }

    override fun onBackPressed() {
        // The player gets the back press first. Only when it returns false does the activity
        // handle it and close.
        if (!findViewById<VideoView<*>>(R.id.videoView_course).onBackPressed()) {
            super.onBackPressed()
        }
    }

    fun goBack(v: View) {
        finish()
    }

}
