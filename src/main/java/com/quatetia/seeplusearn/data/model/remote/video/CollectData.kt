package com.quatetia.seeplusearn.data.model.remote.video

import com.google.gson.annotations.SerializedName

/**
 * 收藏 / 历史记录项；id 为空的项是广告位，select 为编辑模式下的本地选中状态
 */
data class CollectData(
    @SerializedName("id") val id: String? = null,
    @SerializedName("sourceId") val sourceId: String? = null,
    @SerializedName("sourceUrl") val sourceUrl: String? = null,
    @SerializedName("sourceTitle") val sourceTitle: String? = null,
    @SerializedName("sourceImg") val sourceImg: String? = null,
    @SerializedName("sourceIndex") val sourceIndex: String = "0",
    @SerializedName("sourceEisodese") val sourceEisodese: String? = null,
    var select: Boolean = false
)
