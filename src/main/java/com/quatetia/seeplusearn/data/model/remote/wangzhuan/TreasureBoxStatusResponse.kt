/*
 * Carries the server's treasure box status as a Gson-mapped value: round timing and progress,
 * small-box cycle counts, an accumulate flag, the pending box, and the multi-box ready IDs and
 * pending count.
 */
package com.quatetia.seeplusearn.data.model.remote.wangzhuan

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor that Gson uses; a key absent
 * from the JSON keeps its default, e.g. canAccumulate stays true and readySmallBoxIds stays null.
 */
data class TreasureBoxStatusResponse(
    @SerializedName("state")                 val state: Int = 0,
    @SerializedName("roundDurationSec")      val roundDurationSec: Int = 0,
    @SerializedName("accumulatedSec")        val accumulatedSec: Int = 0,
    @SerializedName("progressPercent")       val progressPercent: Int = 0,
    @SerializedName("smallBoxCountInCycle")  val smallBoxCountInCycle: Int = 0,
    @SerializedName("smallBoxCountBeforeBig") val smallBoxCountBeforeBig: Int = 0,
    @SerializedName("canAccumulate")         val canAccumulate: Boolean = true,
    @SerializedName("pendingBox")            val pendingBox: TreasureBoxPendingVO? = null,
    // ★ 多宝箱：当前可点击的记录 ID 集合
    @SerializedName("readySmallBoxIds")      val readySmallBoxIds: List<String>? = null,
    // ★ 多宝箱：待领小宝箱总数
    @SerializedName("pendingSmallBoxCount")  val pendingSmallBoxCount: Int = 0
)
