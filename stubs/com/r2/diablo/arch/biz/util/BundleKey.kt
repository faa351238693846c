// Stand-in for the biz library's bundle helpers.
package com.r2.diablo.arch.biz.util

import android.os.Bundle

object BundleKey {
    fun getString(bundle: Bundle?, key: String): String? = bundle?.getString(key)
}
