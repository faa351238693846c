/*
 * Fixed SDK values: the numeric game id and the orientation as a string.
 */
package com.r2.diablo.arch.adapter.sdk

/**
 * SDK配置：游戏ID与屏幕方向
 */
object BuildConfig {
    const val SDK_GAME_ID = 3037556
    const val ORIENTATION = "portrait"
}
