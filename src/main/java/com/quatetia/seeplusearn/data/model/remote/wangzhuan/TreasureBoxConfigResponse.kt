/*
 * Carries treasure box round settings that Gson fills from JSON.
 */
package com.quatetia.seeplusearn.data.model.remote.wangzhuan

import com.google.gson.annotations.SerializedName

/**
 * Keys missing from the JSON keep their zero defaults.
 */
data class TreasureBoxConfigResponse(
    @SerializedName("roundDurationSec")
    val roundDurationSec: Int = 0,
    @SerializedName("smallBoxCountBeforeBig")
    val smallBoxCountBeforeBig: Int = 0
)
