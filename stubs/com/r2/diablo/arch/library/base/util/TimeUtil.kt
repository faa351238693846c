// Stand-in for the library's time helpers.
package com.r2.diablo.arch.library.base.util

import java.util.Calendar

object TimeUtil {
    fun isToday(timeMillis: Long): Boolean {
        val day = Calendar.getInstance().apply { timeInMillis = timeMillis }
        val today = Calendar.getInstance()
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
            day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
    }
}
