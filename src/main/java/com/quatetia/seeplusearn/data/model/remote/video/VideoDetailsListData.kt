package com.quatetia.seeplusearn.data.model.remote.video

import com.google.gson.annotations.SerializedName

/**
 * 单集：显示名与剧集页地址
 */
data class VideoDetailsListData(
    @SerializedName("number") val number: String? = null,
    @SerializedName("url") val url: String? = null
)
