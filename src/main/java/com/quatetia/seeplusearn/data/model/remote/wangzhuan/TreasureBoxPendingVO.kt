/*
 * Describes a box awaiting action, with flags for claiming and doubling and a hint text.
 */
package com.quatetia.seeplusearn.data.model.remote.wangzhuan

import com.google.gson.annotations.SerializedName

/**
 * Missing strings default to empty rather than null.
 */
data class TreasureBoxPendingVO(
    @SerializedName("boxInstanceId")
    val boxInstanceId: String = "",
    @SerializedName("canClaim")
    val canClaim: Boolean = false,
    @SerializedName("canDouble")
    val canDouble: Boolean = false,
    @SerializedName("hintText")
    val hintText: String = ""
)
