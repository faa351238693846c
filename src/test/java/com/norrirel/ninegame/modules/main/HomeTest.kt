package com.norrirel.ninegame.modules.main

import android.content.Intent
import android.content.res.AssetManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import com.norrirel.ninegame.modules.main.index.fragment.HomeFragment
import com.r2.diablo.base.localstorage.DiablobaseLocalStorage
import java.io.File
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * Builds a one-element JSON array. packageTime is now plus secondsLeft seconds, and the
     * gateway turns it back into whole seconds, so the default 86_430 starts the countdown near
     * 1天00:00:29 or 1天00:00:30. gameId defaults to the SDK game id so the gateway finds the entry.
     */
    private fun config(vararg buttons: String, gameId: Int = 3037556, secondsLeft: Long = 86_430) =
        """[{"gameId": $gameId, "gamePkg": "com.hermes.j1game.aligames", "publishText": "soon", "openDownloadText": "ready",
           "packageTime": ${System.currentTimeMillis() + secondsLeft * 1000}, "buttonList": [${buttons.joinToString()}]}]"""

    /**
     * A null style is written as the JSON literal null, not as a string.
     */
    private fun button(name: String, url: String, style: String? = null) =
        """{"buttonName": "$name", "redirectUrl": "$url", "sdkWebStyle": ${style?.let { "\"$it\"" }}}"""

    /**
     * Moves the main looper's clock forward and runs the posts that fall due, such as the timer's
     * one-second ticks, without waiting in real time.
     */
    private fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun text(activity: MainActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun enabledItemsWithNameAndAddressBecomeButtons() {
        // Of the four items, only Chat has both a name and an address and is not disabled; the
        // disabled, nameless and address-less items must not become buttons.
        val activity = startHome(config(
            """{"buttonName": "Chat", "redirectUrl": "https://chat.example", "buttonImgUrl": "resource_bg_btn_2"}""",
            """{"buttonName": "Off", "redirectUrl": "https://off.example", "disable": true}""",
            """{"redirectUrl": "https://nameless.example"}""",
            """{"buttonName": "Nowhere"}""")).get()
        assertTrue(activity.supportFragmentManager.findFragmentById(android.R.id.content) is HomeFragment)
        idleUntil { buttons(activity).isNotEmpty() }
        assertEquals(listOf("Chat"), buttons(activity).map { it.getBtnName() })
        val icon = buttons(activity)[0].findViewById<android.widget.ImageView>(R.id.ic_btn).drawable
        assertEquals(R.drawable.ic_btn_chat, shadowOf(icon).createdFromResId)
        // About 86_430 seconds is one day and under a minute, so only the seconds field is left
        // open.
        assertTrue(text(activity, R.id.count_down_timer).startsWith("1天00:00:"))
        assertEquals("soon", text(activity, R.id.timer_desc))
        assertTrue("statBtnExpose Chat" in stats())
    }

    @Test
    fun aGameTheGatewayDoesNotHoldShowsNoButton() {
        val activity = startHome(config(button("Chat", "https://chat.example"), gameId = 1)).get()
        // A gameId of 1 gets no data from the gateway. A missing button cannot be awaited, so one
        // real second lets the request finish before the looper is idled.
        Thread.sleep(1000)
        idleFor(1000)
        assertEquals(0, buttons(activity).size)
    }

    @Test
    fun aClickOpensTheAddressInItsStyle() {
        val activity = startHome(config(button("Normal", "https://normal.example", "normal"),
            button("Full", "https://full.example", "fullScreen"), button("Column", "col42", "sdkColumn"),
            button("Plain", "https://plain.example"))).get()
        idleUntil { buttons(activity).size == 4 }
        // nextStartedActivity takes the oldest started intent and removes it, so opened lines up
        // with the buttons in order.
        val opened = buttons(activity).map {
            it.performClick()
            shadowOf(activity).nextStartedActivity.data!!
        }
        assertEquals("https://normal.example", opened[0].toString())
        assertEquals("https://full.example", opened[1].toString())
        // The sdkColumn style opens a portal page that carries the address as bizId inside the
        // sdk_param_str JSON.
        assertEquals("www.portal.example", opened[2].host)
        assertEquals("col42", JSONObject(opened[2].getQueryParameter("sdk_param_str")!!).getString("bizId"))
        assertEquals("https://plain.example", opened[3].toString())
        assertTrue("statBtnClick Column" in stats())
    }

    @Test
    fun theCountdownTicksAndEndsWithOpenDownloadText() {
        val activity = startHome(config(secondsLeft = 60)).get()
        idleUntil { text(activity, R.id.count_down_timer).isNotEmpty() }
        val first = text(activity, R.id.count_down_timer)
        idleFor(1000)
        assertTrue(first != text(activity, R.id.count_down_timer))
        assertEquals("soon", text(activity, R.id.timer_desc))
        assertTrue("countDownTimerExpose" in stats())
        // Together with the first second, 60 more seconds reach zero: the last tick shows all
        // zeros and the finish sets openDownloadText.
        idleFor(60_000)
        assertEquals("0天00:00:00", text(activity, R.id.count_down_timer))
        assertEquals("ready", text(activity, R.id.timer_desc))

        // The gateway clamps a past packageTime to 0 seconds, so the timer ticks once and finishes
        // at once.
        val released = startHome(config(secondsLeft = -10)).get()
        idleUntil { text(released, R.id.timer_desc).isNotEmpty() }
        assertEquals("ready", text(released, R.id.timer_desc))
    }

    @Test
    fun theNoticeOpensOnTheFirstOpenOfADay() {
        val notice = config(button("游戏公告", "https://notice.example", "normal"))
        fun opened(): Uri? {
            val activity = startHome(notice).get()
            idleUntil { buttons(activity).isNotEmpty() }
            // The notice must not open as soon as the buttons appear, only after 600 ms of looper
            // time.
            assertNull(shadowOf(activity).nextStartedActivity)
            idleFor(600)
            return shadowOf(activity).nextStartedActivity?.data
        }
        assertEquals("https://notice.example", opened().toString())
        val storage = DiablobaseLocalStorage.getDefaultInstance()
        assertTrue(System.currentTimeMillis() - storage.getLong("p_notice_last_time", 0L) < 10_000)
        assertNull(opened())
        // Moving the stored time back 86_400_000 ms puts it on an earlier calendar day, so the
        // notice opens again.
        storage.put("p_notice_last_time", System.currentTimeMillis() - 86_400_000)
        assertEquals("https://notice.example", opened().toString())
    }

    @Test
    fun withoutMaterialThePlaceholderBackgroundShows() {
        val activity = startHome(config()).get()
        val picture = activity.findViewById<View>(R.id.bg_home_pic)
        idleUntil { picture.background != null }
        assertEquals(View.VISIBLE, picture.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.bg_home_video).visibility)
        assertEquals(R.drawable.def_splash_pic, shadowOf(picture.background).createdFromResId)
    }

    @Test
    fun aMaterialVideoInTheAssetsPlaysAsTheBackground() {
        val material = File.createTempFile("material", ".apk").apply { deleteOnExit() }
        // The one-byte entry is enough for the material check to see a non-empty video; the hidden
        // addAssetPath is reached by reflection.
        ZipOutputStream(material.outputStream()).use { it.putNextEntry(ZipEntry("assets/material/video.mp4")); it.write(1) }
        val assets = RuntimeEnvironment.getApplication().assets
        AssetManager::class.java.getMethod("addAssetPath", String::class.java).invoke(assets, material.path)
        // Holding the asset lock keeps the background task back until the screen is up, as a slow copy would.
        val activity = synchronized(assets) { startHome(config()).get() }
        val video = activity.findViewById<VideoView>(R.id.bg_home_video)
        // Half a second of real time passes without idling the looper, to show the video path is
        // not set from the background thread.
        Thread.sleep(500)
        assertNull("the video is set up on the main thread only", shadowOf(video).videoPath)
        idleUntil { video.isPlaying }
        idleFor(600)
        assertEquals(View.VISIBLE, video.visibility)
        assertTrue(video.isPlaying)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.bg_home_pic).visibility)
    }

    @Test
    fun aRouteInTheArgumentsOrANewIntentOpensItsPage() {
        fun route(url: String, style: String?) = Intent().putExtra("url", url).putExtra("sdkWebStyle", style)
        // The launch intent's extras open their page during the start, and a new intent's extras
        // do the same through onNewIntent.
        val controller = startHome(config(), route("https://args.example", "normal"))
        val activity = controller.get()
        assertEquals("https://args.example", shadowOf(activity).nextStartedActivity.dataString)
        controller.newIntent(route("https://new.example", "fullScreen"))
        assertEquals("https://new.example", shadowOf(activity).nextStartedActivity.dataString)
        // Without a style, the route opens nothing.
        controller.newIntent(route("https://nostyle.example", null))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun resumeAndStopSendPageStats() {
        val controller = startHome(config())
        // setup runs through resume, so pageAppear is logged and pageDisAppear not yet.
        assertTrue("pageAppear" in stats())
        assertTrue("pageDisAppear" !in stats())
        controller.pause().stop()
        assertTrue("pageDisAppear" in stats())
    }
}
