/*
 * Holds one configured button: its label, redirect target, image key, web style and disabled flag.
 */
package com.norrirel.ninegame.modules.main.index.model.dto

import androidx.annotation.Keep

@Keep
data class ButtonItem (
    val buttonName: String?,
    var redirectUrl: String?,
    var buttonImgUrl: String?,
    var sdkWebStyle: String?,
    var disable: Boolean = false,
)
