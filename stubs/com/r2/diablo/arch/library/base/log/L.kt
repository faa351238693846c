// Stand-in for the library's logger: writes to android.util.Log.
package com.r2.diablo.arch.library.base.log

import android.util.Log

object L {
    private const val TAG = "L"

    fun d(msg: String) = Log.d(TAG, msg)

    fun i(msg: String) = Log.i(TAG, msg)

    fun e(msg: String) = Log.e(TAG, msg)

    fun e(e: Throwable) = Log.e(TAG, e.toString(), e)
}
