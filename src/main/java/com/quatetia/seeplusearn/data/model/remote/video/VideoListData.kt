/*
 * Models one row of videos with a tag and position; showAds is a var, so callers can change it
 * after parsing.
 */
package com.quatetia.seeplusearn.data.model.remote.video

import com.google.gson.annotations.SerializedName

data class VideoListData(
    @SerializedName("videoTag") val videoTag: String? = null,
    @SerializedName("position") val position: String? = null,
    @SerializedName("showAds") var showAds: Boolean? = false,
    @SerializedName("list") val list: List<VideoData> = emptyList()
)
