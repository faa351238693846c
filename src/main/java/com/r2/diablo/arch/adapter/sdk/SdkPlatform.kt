/*
 * Wraps the UC game SDK behind one lazily created instance. ucSdkInit stores the listener,
 * registers an event receiver and starts SDK init; the receiver then forwards init and login
 * results to that listener and records monitor stats. The open methods build SDKParams maps and
 * hand them to the SDK's execute, and openSdkWebView picks one of them by a style string. Each
 * wrapper catches AliLackActivityException and AliNotInitException and only prints them, so
 * callers never see these failures.
 */
package com.r2.diablo.arch.adapter.sdk

import android.app.Activity

import cn.gundam.sdk.shell.even.SDKEventReceiver
import cn.gundam.sdk.shell.even.Subscribe
import cn.gundam.sdk.shell.exception.AliLackActivityException
import cn.gundam.sdk.shell.exception.AliNotInitException
import cn.gundam.sdk.shell.open.ParamInfo
import cn.gundam.sdk.shell.open.UCOrientation
import cn.gundam.sdk.shell.param.SDKParams
import cn.uc.gamesdk.UCGameSdk

import com.r2.diablo.arch.biz.account.AccountInfo
import com.r2.diablo.arch.biz.stat.Stat
import com.r2.diablo.arch.library.base.log.L

import java.net.URLEncoder

import org.json.JSONException
import org.json.JSONObject

/**
 * SDK平台
 */
class SdkPlatform {

    /**
     * Set by ucSdkInit before the receiver is registered; the receiver calls it with ?., so a null
     * listener just drops the callbacks.
     */
    var listener: SDKPlatformInitListener? = null

    companion object {

        const val SDK_WEB_STYLE_NORMAL = "normal"
        const val SDK_WEB_STYLE_SDK_COLUMN = "sdkColumn"
        const val SDK_WEB_STYLE_FULL_SCREEN = "fullScreen"

        /**
         * SYNCHRONIZED lazy means only one instance is created even if several threads touch
         * instance first at the same time.
         */
        val instance: SdkPlatform by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            SdkPlatform()
        }

    }

    private var sdkEventReceiver: SDKEventReceiver = object : SDKEventReceiver() {

        @Subscribe(event = 1)
        private fun onInitSucc() {
            L.i("gameSdk#onInitSucc")
            listener?.onInitSuccess()
        }

        @Subscribe(event = 2)
        private fun onInitFailed(data: String) {
            L.e("gameSdk#onInitFailed - $data")
            listener?.onInitFailed(data)
            Stat.statMonitorEvent("sdk_init", "init_failed", null, null)
        }

        @Subscribe(event = 4)
        private fun onLoginSucc(sid: String) {
            // The sid is stored in AccountInfo before the listener runs, so the listener can
            // already read it from there.
            AccountInfo.getInstance().sid = sid
            L.i("gameSdk##onLoginSucc - sid=$sid")
            listener?.onLoginSuccess(sid)
            Stat.statMonitorEvent("sdk_init", "login_success", null, null)
        }

        @Subscribe(event = 5)
        private fun onLoginFailed(desc: String?) {
            L.e("gameSdk#login failed,desc=$desc")
            listener?.onLoginFailed(desc)
        }

        @Subscribe(event = 23)
        private fun onAccountSwitchRequest(sid: String?) {
        }

        @Subscribe(event = 13)
        private fun onLogoutSucc() {
            L.i("gameSdk##onLogoutSucc")
            Stat.statMonitorEvent("sdk_init", "logout_success", null, null)
        }

        @Subscribe(event = 14)
        private fun onLogoutFailed() {
            L.e("gameSdk#logout failed")
            Stat.statMonitorEvent("sdk_init", "logout_failed", null, null)
        }

        @Subscribe(event = 15)
        private fun onExit(desc: String) {
            L.e("gameSdk#onExit desc:$desc")
            // Kills the current process, so nothing queued after this handler runs.
            android.os.Process.killProcess(android.os.Process.myPid())
        }

        @Subscribe(event = 16)
        private fun onExitCanceled(desc: String?) {
            L.e("gameSdk#onExitCanceled desc:$desc")
        }

    }

    /**
     * 初始化SDK
     */
    fun ucSdkInit(activity: Activity, listener: SDKPlatformInitListener) {
        // The listener is set before the receiver is registered and init starts, so callbacks from
        // this init already find it.
        this.listener = listener

        // 注册SDK 回调监听
        UCGameSdk.defaultSdk().registerSDKEventReceiver(sdkEventReceiver)

        val paramInfo = ParamInfo()
        paramInfo.gameId = BuildConfig.SDK_GAME_ID
        // Only the exact strings "landscape" and "portrait" set an orientation; any other value
        // leaves ParamInfo's default.
        if (BuildConfig.ORIENTATION == "landscape") {
            paramInfo.orientation = UCOrientation.LANDSCAPE
        } else if (BuildConfig.ORIENTATION == "portrait") {
            paramInfo.orientation = UCOrientation.PORTRAIT
        }

        val sdkParams = SDKParams()
        sdkParams.put("gameParams", paramInfo)
        // 游戏未自行申请权限
        sdkParams.put("game_had_request_permission", false)
        // The "start" stat is recorded only if initSdk returns without throwing; an exception is
        // only logged, and no listener callback comes from this path.
        try {
            UCGameSdk.defaultSdk().initSdk(activity, sdkParams)

            // 数据统计：开始SDK初始化
            Stat.statMonitorEvent("sdk_init", "start", null, null)
        } catch (e: Exception) {
            L.e(e)
        }
    }

    /**
     * Column pages use the "showPage" action with a generated portal URL, while normal pages use
     * "openSDKView" with the caller's URL.
     */
    private fun buildOpenColumnSDKParams(columnId: String): SDKParams {
        val openColumnUrl = buildOpenColumnUrl(columnId)

        val sdkParams = SDKParams()
        sdkParams.put("action", "showPage")
        sdkParams.put("business", "displayFullWebPage")
        sdkParams.put("url", openColumnUrl)
        sdkParams.put("cancelable", true)

        return sdkParams
    }

    /**
     * Puts the column id into a JSON object as bizId with fixed title and display fields, then
     * URL-encodes the JSON text into the sdk_param_str query value; for example, the pair
     * "bizId":"42" becomes %22bizId%22%3A%2242%22.
     */
    private fun buildOpenColumnUrl(columnId: String): String {
        val openColumnParams = JSONObject()
        try {
            openColumnParams.put("bizId", columnId)
            openColumnParams.put("title", "游戏中心")
            openColumnParams.put("showType", "page")
            openColumnParams.put("orientation", 0)
            openColumnParams.put("close", true)
            openColumnParams.put("ex", JSONObject())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return "http://www.portal.example?sdk_param_str=${URLEncoder.encode(openColumnParams.toString())}"
    }

    /**
     * 退出SDK
     */
    fun exitSdk(activity: Activity) {
        try {
            // Passes no extra parameters; if the SDK then posts its exit event, onExit ends the
            // process.
            UCGameSdk.defaultSdk().exit(activity, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 打开 SDK normal WebView
     */
    fun openNormalWebView(activity: Activity?, url: String?) {
        // Returns without opening anything when the activity is missing or finishing or the URL is
        // empty.
        if (activity == null || activity.isFinishing || url.isNullOrEmpty()) return

        val sdkParams = SDKParams()
        sdkParams.put("action", "openSDKView")
        sdkParams.put("business", "displayFullWebPage")
        sdkParams.put("url", url)
        sdkParams.put("cancelable", true)

        try {
            UCGameSdk.defaultSdk().execute(activity, sdkParams)
        } catch (e: AliLackActivityException) {
            e.printStackTrace()
        } catch (e: AliNotInitException) {
            e.printStackTrace()
        }
    }

    /**
     * 打开 SDK 专区 WebView
     */
    fun openSdkColumnWebView(activity: Activity?, columnId: String?) {
        if (activity == null || activity.isFinishing || columnId.isNullOrEmpty()) return

        val sdkParams = buildOpenColumnSDKParams(columnId)
        try {
            UCGameSdk.defaultSdk().execute(activity, sdkParams)
        } catch (e: AliLackActivityException) {
            e.printStackTrace()
        } catch (e: AliNotInitException) {
            e.printStackTrace()
        }
    }

    /**
     * 游戏H5页全屏打开
     */
    fun openSdkFullScreenWebView(activity: Activity?, url: String?) {
        // Same guard as openNormalWebView; only the "showPage" action separates this from the
        // normal page.
        if (activity == null || activity.isFinishing || url.isNullOrEmpty()) return

        val sdkParams = SDKParams()
        sdkParams.put("action", "showPage")
        sdkParams.put("business", "displayFullWebPage")
        sdkParams.put("url", url)
        sdkParams.put("cancelable", true)

        try {
            UCGameSdk.defaultSdk().execute(activity, sdkParams)
        } catch (e: AliLackActivityException) {
            e.printStackTrace()
        } catch (e: AliNotInitException) {
            e.printStackTrace()
        }
    }

    /**
     * 打开 SDK WebView
     *
     * @param sdkWebStyle  用于区分 SDK WebView 风格
     */
    fun openSdkWebView(activity: Activity?, url: String?, sdkWebStyle: String?) {
        // A null style and any unmatched style string both open nothing, because the when below
        // has no else branch.
        if (activity == null || activity.isFinishing || url.isNullOrEmpty() || sdkWebStyle == null) return

        when (sdkWebStyle) {
            SDK_WEB_STYLE_NORMAL -> {
                openNormalWebView(activity, url)
            }
            SDK_WEB_STYLE_SDK_COLUMN -> {
                // For column style, the url argument is treated as a column id and rewritten by
                // buildOpenColumnUrl.
                openSdkColumnWebView(activity, url)
            }
            SDK_WEB_STYLE_FULL_SCREEN -> {
                openSdkFullScreenWebView(activity, url)
            }
        }
    }

    /**
     * SDK登录
     */
    fun sdkLogin(activity: Activity, sdkParams: SDKParams?) {
        try {
            // Returns nothing; the login outcome arrives later through the receiver's login
            // handlers, which store the sid and notify the listener.
            UCGameSdk.defaultSdk().login(activity, sdkParams)
        } catch (e: AliLackActivityException) {
            e.printStackTrace()
        } catch (e: AliNotInitException) {
            e.printStackTrace()
        }
    }

    /**
     * SDK退出登录
     */
    fun sdkLogout(activity: Activity, sdkParams: SDKParams?) {
        try {
            // The logout outcome comes back only through the receiver's logout handlers, which log
            // it and record a stat but do not call the listener.
            UCGameSdk.defaultSdk().logout(activity, sdkParams)
        } catch (e: AliLackActivityException) {
            e.printStackTrace()
        } catch (e: AliNotInitException) {
            e.printStackTrace()
        }
    }

}
