/*
 * Request body for unlocking a video; both playback numbers are required, while adUniqueId may be
 * left null.
 */
package com.quatetia.seeplusearn.data.model.remote.video

import com.google.gson.annotations.SerializedName

data class VideoUnlockRequest(
    @SerializedName("currentPosition") val currentPosition: Int,
    @SerializedName("totalDuration") val totalDuration: Int,
    @SerializedName("adUniqueId") val adUniqueId : String? = null
)
