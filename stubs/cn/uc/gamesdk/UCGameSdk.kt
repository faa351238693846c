// Stand-in for the game SDK, a sign-in service that is not rebuilt: init succeeds unless the activity is
// finishing, login gives a fresh sid, logout and exit are confirmed, execute opens params' "url" as ACTION_VIEW.
// Its events reach the receiver's @Subscribe methods on the main looper.
package cn.uc.gamesdk

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import cn.gundam.sdk.shell.even.SDKEventReceiver
import cn.gundam.sdk.shell.even.Subscribe
import cn.gundam.sdk.shell.exception.AliLackActivityException
import cn.gundam.sdk.shell.exception.AliNotInitException
import cn.gundam.sdk.shell.param.SDKParams
import java.util.UUID

class UCGameSdk private constructor() {
    private var receiver: SDKEventReceiver? = null
    private var initialised = false

    fun registerSDKEventReceiver(receiver: SDKEventReceiver) {
        this.receiver = receiver
    }

    fun initSdk(activity: Activity?, params: SDKParams?) {
        initialised = activity != null && !activity.isFinishing
        if (initialised) send(1) else send(2, "no running activity")
    }

    fun login(activity: Activity?, params: SDKParams?) {
        check(activity)
        send(4, UUID.randomUUID().toString())
    }

    fun logout(activity: Activity?, params: SDKParams?) {
        check(activity)
        send(13)
    }

    fun exit(activity: Activity?, params: SDKParams?) {
        check(activity)
        send(15, "exit confirmed")
    }

    fun execute(activity: Activity?, params: SDKParams?) {
        check(activity)
        activity!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(params?.get("url") as String?)))
    }

    private fun check(activity: Activity?) {
        if (activity == null) throw AliLackActivityException()
        if (!initialised) throw AliNotInitException()
    }

    private fun send(event: Int, vararg args: Any?) {
        val target = receiver ?: return
        val method = target.javaClass.declaredMethods.firstOrNull { it.getAnnotation(Subscribe::class.java)?.event == event } ?: return
        method.isAccessible = true
        Handler(Looper.getMainLooper()).post { method.invoke(target, *args.copyOf(method.parameterCount)) }
    }

    companion object {
        private val sdk = UCGameSdk()

        fun defaultSdk() = sdk
    }
}
