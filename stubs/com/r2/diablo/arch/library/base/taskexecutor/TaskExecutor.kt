// Stand-in for the library's task executor: a background thread, or the main looper.
package com.r2.diablo.arch.library.base.taskexecutor

import android.os.Handler
import android.os.Looper

object TaskExecutor {
    private val uiHandler = Handler(Looper.getMainLooper())

    fun executeTask(task: Runnable) = Thread(task).start()

    fun runTaskOnUiThread(task: Runnable) = uiHandler.post(task)

    fun scheduleTaskOnUiThread(delayMillis: Long, task: Runnable) = uiHandler.postDelayed(task, delayMillis)
}
