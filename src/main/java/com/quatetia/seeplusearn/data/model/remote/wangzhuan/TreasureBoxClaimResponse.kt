/*
 * Gson-mapped result of claiming a treasure box: base, doubled and total coins, a state code, and
 * small-box counts for the current cycle.
 */
package com.quatetia.seeplusearn.data.model.remote.wangzhuan

import com.google.gson.annotations.SerializedName

/**
 * When absent from the JSON, canAccumulate defaults to true while canDouble defaults to false.
 */
data class TreasureBoxClaimResponse(
    @SerializedName("boxInstanceId") val boxInstanceId: String = "",
    @SerializedName("baseCoins") val baseCoins: Int = 0,
    @SerializedName("doubledCoins") val doubledCoins: Int = 0,
    @SerializedName("totalCoins") val totalCoins: Int = 0,
    @SerializedName("canDouble") val canDouble: Boolean = false,
    @SerializedName("state") val state: Int = 0,
    @SerializedName("canAccumulate") val canAccumulate: Boolean = true,
    @SerializedName("smallBoxCountInCycle") val smallBoxCountInCycle: Int = 0,
    @SerializedName("pendingSmallBoxCount") val pendingSmallBoxCount: Int = 0,
)
