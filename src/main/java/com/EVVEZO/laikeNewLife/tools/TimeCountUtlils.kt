/*
 * Counts down on a TextView, showing the whole seconds left, then sets the text back to "获取验证码"
 * and enables the view again.
 */
package com.EVVEZO.laikeNewLife.tools

import android.os.CountDownTimer
import android.widget.TextView

class TimeCountUtlils(millisInFuture: Long, countDownInterval: Long, countDown: TextView) : CountDownTimer(millisInFuture, countDownInterval) {

    private var countDownView: TextView

    init {
        countDownView = countDown
        // Removes the view's background while the countdown runs; onFinish does not put it back.
        countDown.background=null
    }

    override fun onTick(millisUntilFinished: Long) {
        // Integer division drops the fraction, so for example 59500 ms left shows as "59s".
        countDownView.text = (millisUntilFinished / 1000).toString() + "s"
    }

    override fun onFinish() {
        //重新给Button设置文字
        countDownView.text = "获取验证码"
        //设置可点击
        countDownView.isEnabled = true
    }
}
