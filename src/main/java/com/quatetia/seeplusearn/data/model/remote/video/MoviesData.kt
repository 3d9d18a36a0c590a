/*
 * Wraps one page of RecordsData results with paging counters: total, size, current page and page
 * count, each defaulting to 0.
 */
package com.quatetia.seeplusearn.data.model.remote.video

import com.google.gson.annotations.SerializedName

data class MoviesData(
    @SerializedName("records") val records: List<RecordsData> = listOf(),
    @SerializedName("total") val total: Int? = 0,
    @SerializedName("size") val size: Int? = 0,
    @SerializedName("current") val current: Int? = 0,
    @SerializedName("pages") val pages: Int? = 0
)
