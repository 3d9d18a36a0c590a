/*
 * Pairs a boolean flag, false by default, with a goldCoin amount kept as a nullable string.
 */
package com.quatetia.seeplusearn.data.model.remote.video

import com.google.gson.annotations.SerializedName

data class OneAdData(
    @SerializedName("bool") val bool: Boolean = false,
    @SerializedName("goldCoin") val goldCoin: String? = null,
)
