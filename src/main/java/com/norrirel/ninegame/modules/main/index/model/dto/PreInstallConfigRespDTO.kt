/*
 * Holds the pre-install config sent by the server; every field is nullable except packageTime,
 * which defaults to 0 when not passed.
 */
package com.norrirel.ninegame.modules.main.index.model.dto

import androidx.annotation.Keep

@Keep
data class PreInstallConfigRespDTO(
    val gameId: Int?,
    val gameName: String?,
    val seconds: Long?,
    val packageTime: Long = 0L,
    val publishText: String?,
    val openDownloadText: String?,
    val buttonList: List<ButtonItem>?,
)
