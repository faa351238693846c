package com.r2.diablo.arch.adapter.sdk

import android.app.Activity
import android.os.Looper
import android.os.Process
import com.norrirel.ninegame.modules.main.startHome
import com.norrirel.ninegame.modules.main.stats
import com.r2.diablo.arch.biz.account.AccountInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess

@RunWith(RobolectricTestRunner::class)
class SdkPlatformTest {
    /**
     * With an empty config array the gateway answers with no data, so the screen loads nothing.
     */
    private val noConfig = "[]"

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theStartInitsTheSdkAndLoginStoresTheSid() {
        // AccountInfo is a process-wide instance, so the sid is cleared to keep an earlier test's
        // value from passing the check.
        AccountInfo.getInstance().sid = null
        startHome(noConfig)
        idle()
        assertNotNull(AccountInfo.getInstance().sid)
        // Stat joins values with spaces, and null values appear as the text null.
        assertTrue("statMonitorEvent sdk_init login_success null null" in stats())
    }

    @Test
    fun aFailedInitReachesTheListenerAndLaterCallsAreCaught() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A finished activity makes init fail, so the SDK throws on the later login.
        activity.finish()
        val events = mutableListOf<String>()
        SdkPlatform.instance.ucSdkInit(activity, object : SDKPlatformInitListener {
            override fun onInitSuccess() { events += "success" }
            override fun onInitFailed(data: String) { events += "failed" }
            override fun onLoginSuccess(sid: String) { events += "login" }
            override fun onLoginFailed(desc: String?) {}
        })
        SdkPlatform.instance.sdkLogin(activity, null)
        idle()
        assertEquals(listOf("failed"), events)
    }

    @Test
    fun logoutSendsItsStatAndAConfirmedExitEndsTheProcess() {
        val activity = startHome(noConfig).get()
        SdkPlatform.instance.sdkLogout(activity, null)
        idle()
        assertTrue("statMonitorEvent sdk_init logout_success null null" in stats())
        activity.onBackPressed()
        idle()
        // ShadowProcess only records the kill, so the test JVM keeps running.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }
}
