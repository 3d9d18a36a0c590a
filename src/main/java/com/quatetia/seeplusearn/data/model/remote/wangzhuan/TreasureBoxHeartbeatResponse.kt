/*
 * Models one treasure box heartbeat reply as Gson reads it, with round timing, progress, whether
 * time may accumulate, and any pending or ready boxes.
 */
package com.quatetia.seeplusearn.data.model.remote.wangzhuan

import com.google.gson.annotations.SerializedName

/**
 * The nested pendingBox key is parsed into a TreasureBoxPendingVO. Nullable fields stay null when
 * their keys are absent, and the others keep their defaults, so canAccumulate reads true unless
 * the reply says otherwise.
 */
data class TreasureBoxHeartbeatResponse(
    @SerializedName("event")
    val event: Int = 0,
    @SerializedName("state")
    val state: Int = 0,
    @SerializedName("roundDurationSec")
    val roundDurationSec: Int = 0,
    @SerializedName("accumulatedSec")
    val accumulatedSec: Int = 0,
    @SerializedName("progressPercent")
    val progressPercent: Int = 0,
    @SerializedName("canAccumulate")
    val canAccumulate: Boolean = true,
    @SerializedName("boxInstanceId")
    val boxInstanceId: String? = null,
    @SerializedName("rewardCoins")
    val rewardCoins: Int? = null,
    @SerializedName("smallBoxCountInCycle")
    val smallBoxCountInCycle: Int = 0,
    @SerializedName("hintText")
    val hintText: String? = null,
    @SerializedName("pendingBox")
    val pendingBox: TreasureBoxPendingVO? = null,
    @SerializedName("readySmallBoxIds")
    val readySmallBoxIds: List<String>? = null,
    @SerializedName("pendingSmallBoxCount")
    val pendingSmallBoxCount: Int = 0
)
