/*
 * Describes a titled block of CategoriesData with a sort key; when a key is absent, categories
 * falls back to an empty list and sort to 0.
 */
package com.quatetia.seeplusearn.data.model.remote.video

import com.google.gson.annotations.SerializedName

data class KingkongBlocksData(
    @SerializedName("id") val id: String? = null,
    @SerializedName("blockTitle") val blockTitle: String? = null,
    @SerializedName("sort") val sort: Int? = 0,
    @SerializedName("categories") val categories: List<CategoriesData> = listOf()
)
