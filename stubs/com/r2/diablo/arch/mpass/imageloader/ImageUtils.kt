// Stand-in for the image loader: res:// sets the drawable, http(s) is downloaded off the main thread.
package com.r2.diablo.arch.mpass.imageloader

import android.graphics.BitmapFactory
import android.widget.ImageView
import com.r2.diablo.arch.library.base.log.L
import com.r2.diablo.arch.library.base.taskexecutor.TaskExecutor
import java.net.URL

object ImageUtils {
    fun loadInto(view: ImageView?, address: String?) {
        if (view == null || address == null) return
        if (address.startsWith("res://")) {
            view.setImageResource(address.removePrefix("res://").toInt())
        } else if (address.startsWith("http://") || address.startsWith("https://")) {
            TaskExecutor.executeTask {
                try {
                    val bitmap = URL(address).openStream().use { BitmapFactory.decodeStream(it) }
                    TaskExecutor.runTaskOnUiThread { view.setImageBitmap(bitmap) }
                } catch (e: Exception) {
                    L.e(e)
                }
            }
        }
    }
}
