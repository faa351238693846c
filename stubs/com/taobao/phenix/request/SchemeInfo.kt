// Stand-in for the image loader's scheme helper: a res:// address for a drawable.
package com.taobao.phenix.request

object SchemeInfo {
    fun wrapRes(resId: Int) = "res://$resId"
}
