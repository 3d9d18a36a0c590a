/*
 * Holds optional descriptive text for one video, read by Gson.
 */
package com.quatetia.seeplusearn.data.model.remote.video

import com.google.gson.annotations.SerializedName

/**
 * Each field, score included, is a nullable string that stays null when its key is absent.
 */
data class VideoInfoData(
    @SerializedName("score")
    val score: String? = null,

    @SerializedName("actors")
    val actors: String? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("update_status")
    val update_status: String? = null,

    @SerializedName("description")
    val description: String? = null,
)
