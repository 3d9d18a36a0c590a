/*
 * Gson model for one page of collect items, holding paging counters and two item lists read from
 * the separate JSON keys records and list.
 */
package com.quatetia.seeplusearn.data.model.remote.video

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys missing from the JSON keep these values.
 */
data class CollectListData(
    @SerializedName("total") val total: Int = 0,
    @SerializedName("records") val records: List<CollectData> = mutableListOf(),
    @SerializedName("list") val list: List<CollectData> = mutableListOf(),
    @SerializedName("size") val size: Int = 0,
    @SerializedName("current") val current: Int = 0,
    @SerializedName("pages") val pages: Int = 0,
)
