// Stand-in for the statistics service: each call logs its event and values under the tag "Stat".
package com.r2.diablo.arch.biz.stat

import android.util.Log

object Stat {
    private fun log(event: String, vararg values: String?) = Log.i("Stat", "$event ${values.joinToString(" ")}")

    fun countDownTimerExpose() = log("countDownTimerExpose")

    fun statBtnExpose(buttonName: String) = log("statBtnExpose", buttonName)

    fun statBtnClick(buttonName: String?) = log("statBtnClick", buttonName)

    fun pageAppear() = log("pageAppear")

    fun pageDisAppear() = log("pageDisAppear")

    fun statMonitorEvent(bizId: String, action: String, k1: String?, k2: String?) =
        log("statMonitorEvent", bizId, action, k1, k2)
}
