// Stand-in for the material manager: a material video in the assets, copied into the app's files.
package com.r2.diablo.arch.biz.materia

import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import java.io.File

class MaterialManager {
    private val context = FrameworkFacade.getInstance().environment.application!!

    fun isMaterialVideoValidInAssets(): Boolean =
        try {
            context.assets.open(MATERIAL_VIDEO).use { it.read() != -1 }
        } catch (e: Exception) {
            false
        }

    fun copyMaterialFilesFromAssets() {
        val file = File(getMaterialVideoPath())
        file.parentFile?.mkdirs()
        context.assets.open(MATERIAL_VIDEO).use { input -> file.outputStream().use { input.copyTo(it) } }
    }

    fun getMaterialVideoPath(): String = File(context.filesDir, MATERIAL_VIDEO).path

    companion object {
        const val MATERIAL_VIDEO = "material/video.mp4"
    }
}
