package com.EVVEZO.laikeNewLife.control.task

import android.os.CountDownTimer

/**
 * 使用应用时长任务: the timer that counts the user's time in the app for the "use the app" task.
 * Logging out stops it (cancelTime).
 */
object TaskUseTimeControl {

    private var countDownTimer: CountDownTimer? = null

    fun cancelTime() {
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
