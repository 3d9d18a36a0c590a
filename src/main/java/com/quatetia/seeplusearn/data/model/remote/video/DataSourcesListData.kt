/*
 * Gson model pairing a source string with its VideoDetailsListData episode entries, which default
 * to an empty list.
 */
package com.quatetia.seeplusearn.data.model.remote.video

import com.google.gson.annotations.SerializedName

data class DataSourcesListData(
    @SerializedName("source") val source: String? = null,
    @SerializedName("episodes") val episodes: List<VideoDetailsListData> = listOf()
)
