package com.quatetia.seeplusearn.data.model.remote.video

import com.google.gson.annotations.SerializedName

/**
 * 剧集详情（app-source/episodes）：名称、封面、详情页链接、简介、是否已收藏、各播放源的剧集
 */
data class VideoDetailsData(
    @SerializedName("name") val name: String? = null,
    @SerializedName("img_url") val img_url: String? = null,
    @SerializedName("detail_link") var detail_link: String? = null,
    @SerializedName("info") val info: InfoData? = null,
    @SerializedName("collect") var collect: Boolean? = null,
    @SerializedName("sources") val sources: MutableList<DataSourcesListData>? = null
)
