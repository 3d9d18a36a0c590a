package com.quatetia.seeplusearn.data.model.remote.drama

import com.google.gson.annotations.SerializedName

/**
 * 私密短剧列表项（剧 + 首集信息），字段类型与 DramaPlayActivity 从 intent 读回的一致
 */
data class DramaWithEpisodeVO(
    @SerializedName("dramaTitle") val dramaTitle: String? = null,
    @SerializedName("tags") val tags: String = "",
    @SerializedName("heatValue") val heatValue: Long = 0L,
    @SerializedName("episodeIsFree") val episodeIsFree: Boolean = false,
    @SerializedName("coverImage") val coverImage: String? = null,
    @SerializedName("episodeVideoUrl") val episodeVideoUrl: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("totalEpisodes") val totalEpisodes: Int = 0,
    @SerializedName("score") val score: Double = 0.0
)
