/*
 * Callbacks for the SDK init outcome and then the login outcome; a failed login's description may
 * be null.
 */
package com.r2.diablo.arch.adapter.sdk

/**
 * SDK初始化与登录回调
 */
interface SDKPlatformInitListener {
    fun onInitSuccess()
    fun onInitFailed(data: String)
    fun onLoginSuccess(sid: String)
    fun onLoginFailed(desc: String?)
}
