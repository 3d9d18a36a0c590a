/*
 * Gson-mapped payload holding a video id and an ad unique id, both required since neither has a
 * default.
 */
package com.quatetia.seeplusearn.data.model.remote.video

import com.google.gson.annotations.SerializedName

data class EndingRewardDoubleRequest(
    @SerializedName("videoId")
    val videoId: Long,
    @SerializedName("adUniqueId")
    val adUniqueId: String
)
