package com.quatetia.seeplusearn.data.model.remote.drama

import com.google.gson.annotations.SerializedName

/** 首页 Banner */
data class TaoHaoPianBanner(
    @SerializedName("id") val id: Long = 0L,
    @SerializedName("imageUrl") val imageUrl: String = "",
    @SerializedName("sortOrder") val sortOrder: Int = 0,
    @SerializedName("jumpType") val jumpType: String = "",
    @SerializedName("dramaId") val dramaId: Long = 0L,
)
