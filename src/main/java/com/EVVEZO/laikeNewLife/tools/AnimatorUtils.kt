/*
 * Spins a view around its centre by restarting a linear 0 to 360 degree rotation on a Handler tick
 * every durationTime ms, and can also play a one-shot shrink from 1.2x to 1x. rotateAnimation must
 * run first, because it creates the rotation that the handler, stopAnimator and resumeAnimator all
 * reuse. Stopping only sets a flag; the next tick cancels the rotation and posts nothing more,
 * which ends the loop.
 */
package com.EVVEZO.laikeNewLife.tools

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation

class AnimatorUtils(imgs: View) {
    private lateinit var rotate: RotateAnimation
    private val img = imgs
    private var isStop = false
    private lateinit var mScaleAnimation: ScaleAnimation
    private var animatorStartTime: Long = System.currentTimeMillis()
    /**
     * Tick interval and rotation length in ms; scaleAnimation reads it too, so a scale started
     * before rotateAnimation uses the 5000 default.
     */
    private var durationTime: Long = 5000


    fun rotateAnimation(delayMillis: Long) {
        durationTime = delayMillis
        rotate = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        val interpolator = LinearInterpolator()
        rotate.interpolator = interpolator
        rotate.duration = durationTime
        rotate.repeatCount = 1
        rotate.fillAfter = false
        animatorStartTime = System.currentTimeMillis()
        img.startAnimation(rotate)
        handler.sendEmptyMessageDelayed(1, durationTime)
    }


    fun scaleAnimation() {
        mScaleAnimation = ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        mScaleAnimation.duration = durationTime
        mScaleAnimation.repeatCount = 0
        mScaleAnimation.fillAfter = false
        animatorStartTime = System.currentTimeMillis()
        img.startAnimation(mScaleAnimation)
    }


    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (isStop) {
                //到时间后不再进行旋转
                rotate.cancel()
            } else {
                sendEmptyMessageDelayed(1, durationTime)
                rotate.start()
            }
        }
    }

    //停止动画
    fun stopAnimator() {
        isStop = true
    }

    //恢复动画
    fun resumeAnimator() {
        if (isStop) {
            isStop = false
            // A tick still queued from before the stop is dropped, so one chain runs.
            handler.removeMessages(1)
            //下一次执行的时间
            handler.sendEmptyMessageDelayed(1, durationTime)
            img.startAnimation(rotate)
        }
    }

}
