/*
 * Prints and draws the home screen for inspection instead of asserting. It loads the config data
 * file from stubs, waits for the buttons and the background, prints the button names and both
 * countdown texts, and saves the window as target/home.png. Native graphics mode makes the draw
 * produce real pixels.
 */
package com.norrirel.ninegame.modules.main

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The start: the home screen with the shipped config, printed and drawn to target/home.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeStart {
    @Test
    fun start() {
        val activity = startHome(File("stubs/preinstall-config.json").readText()).get()
        val background = activity.findViewById<android.view.View>(R.id.bg_home_pic)
        // The test waits for both because they arrive from separate threads; drawing earlier would
        // capture an empty button row or a bare background.
        idleUntil { buttons(activity).isNotEmpty() && background.background != null }
        println("buttons: " + buttons(activity).joinToString { it.getBtnName()!! })
        println("countdown: " + activity.findViewById<TextView>(R.id.count_down_timer).text)
        println("under it: " + activity.findViewById<TextView>(R.id.timer_desc).text)
        val screen = activity.window.decorView
        // The bitmap uses the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // The path is relative to the working directory and target must already exist; PNG ignores
        // the quality value.
        File("target/home.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: target/home.png")
    }
}
