/*
 * Holds the video home response parsed by Gson: flat carousel and ranking lists, plus grouped top
 * rows and single bottom rows.
 */
package com.quatetia.seeplusearn.data.model.remote.video

import com.google.gson.annotations.SerializedName

data class VideoHomeListData(
    @SerializedName("carousel") val carousel: List<VideoData> = emptyList(),
    @SerializedName("ranking") val ranking: List<VideoData> = emptyList(),
    @SerializedName("listTop") val listTop: List<VideoTopListData> = emptyList(),
    @SerializedName("listBottom") val listBottom: List<VideoListData> = emptyList()
)
