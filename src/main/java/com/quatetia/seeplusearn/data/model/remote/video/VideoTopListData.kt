/*
 * Groups several video rows under one position, giving the two-level shape position, rows, then
 * videos.
 */
package com.quatetia.seeplusearn.data.model.remote.video

import com.google.gson.annotations.SerializedName

data class VideoTopListData(
    @SerializedName("position") val position: String? = null,
    @SerializedName("showAds") var showAds: Boolean? = false,
    @SerializedName("list") val list: List<VideoListData> = emptyList()
)
