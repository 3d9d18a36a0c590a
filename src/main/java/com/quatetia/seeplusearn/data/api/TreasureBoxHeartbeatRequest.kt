/*
 * Heartbeat body with session, drama, episode and playing state; by default Gson omits null
 * fields.
 */
package com.quatetia.seeplusearn.data.api

import com.google.gson.annotations.SerializedName

data class TreasureBoxHeartbeatRequest(
    @SerializedName("sessionId")
    val sessionId: String?,
    @SerializedName("dramaId")
    val dramaId: Long?,
    @SerializedName("episodeId")
    val episodeId: Long?,
    @SerializedName("isPlaying")
    val isPlaying: Boolean
)
