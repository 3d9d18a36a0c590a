package com.quatetia.seeplusearn.data.model.remote.video

import com.google.gson.annotations.SerializedName

/**
 * 金刚区分类：小标题 + 影片分页
 */
data class CategoriesData(
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("movies") val movies: MoviesData? = null
)
