// Stand-in for the biz library's countdown timer: ticks once a second on the main looper, then finishes.
package com.r2.diablo.arch.biz.widget.timer

import android.os.Handler
import android.os.Looper

class YzCountDownTimer {
    interface Callback {
        fun onTick(secondsLeft: Long)
        fun onFinish()
    }

    private val handler = Handler(Looper.getMainLooper())

    fun startTimer(seconds: Long, callback: Callback) {
        handler.post(object : Runnable {
            var secondsLeft = seconds

            override fun run() {
                callback.onTick(secondsLeft)
                if (secondsLeft <= 0) {
                    callback.onFinish()
                } else {
                    secondsLeft--
                    handler.postDelayed(this, 1000L)
                }
            }
        })
    }
}
