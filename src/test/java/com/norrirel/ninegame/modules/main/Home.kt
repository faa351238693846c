/*
 * Helpers shared by the home and SDK tests. Each start serves its own config through a fresh
 * loopback gateway and runs the activity up to resume. The config and the background come back on
 * other threads, so checks poll the main looper instead of assuming an order.
 */
package com.norrirel.ninegame.modules.main

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.LinearLayout
import androidx.core.view.children
import com.norrirel.ninegame.modules.main.index.view.BtnView
import com.r2.diablo.gateway.MtopGateway
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog

/** Serves the config from the gateway stand-in, then starts the launcher activity as the app does. */
fun startHome(configJson: String, intent: Intent? = null): ActivityController<MainActivity> {
    // The property is set before the activity is built, so requests made during the start already
    // reach this config; each call points later requests at the new gateway.
    System.setProperty("mtop.gateway", MtopGateway(configJson).start())
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
}

/** Runs the main looper until the condition holds, as the config and the background arrive from other threads. */
fun idleUntil(condition: () -> Boolean) {
    // After 500 rounds with 10 ms sleeps, the helper gives up after roughly five seconds of real
    // time.
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    throw AssertionError("timed out")
}

/**
 * Only BtnView children of ly_btn count, and they are returned in layout order.
 */
fun buttons(activity: Activity) =
    activity.findViewById<LinearLayout>(R.id.ly_btn).children.filterIsInstance<BtnView>().toList()

/** The events that the Stat stand-in logged, each with its values. */
fun stats() = ShadowLog.getLogsForTag("Stat").map { it.msg.trim() }
