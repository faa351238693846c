/*
 * Builds the timer callback for the home countdown. Each tick writes the days and h:m:s into the
 * fragment's countdown view, and the finish swaps the description to the config's
 * openDownloadText.
 */
package com.norrirel.ninegame.modules.main.index.fragment

import com.norrirel.ninegame.modules.main.index.model.dto.PreInstallConfigRespDTO
import com.r2.diablo.arch.biz.widget.timer.YzCountDownTimer

/**
 * 倒计时回调：每秒显示剩余时间（天、时、分、秒），结束时显示openDownloadText
 */
fun countDownFinishCallback(fragment: HomeFragment, totalSeconds: Long, data: PreInstallConfigRespDTO) =
    object : YzCountDownTimer.Callback {
        override fun onTick(secondsLeft: Long) {
            // For example, 86430 seconds gives 1天00:00:30, because 86430/86400 is 1, 86430/3600 %
            // 24 is 0 and 86430/60 % 60 is 0.
            fragment.tvCountDownTimer?.text = String.format(
                "%d天%02d:%02d:%02d",
                secondsLeft / 86400, secondsLeft / 3600 % 24, secondsLeft / 60 % 60, secondsLeft % 60
            )
        }

        override fun onFinish() {
            fragment.tvCountDownTimerDesc?.text = data.openDownloadText
        }
    }
