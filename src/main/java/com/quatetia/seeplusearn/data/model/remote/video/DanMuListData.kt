/*
 * Gson model grouping danmu entries under a time string, with an empty list when that key is
 * absent.
 */
package com.quatetia.seeplusearn.data.model.remote.video

import com.google.gson.annotations.SerializedName

data class DanMuListData(
    @SerializedName("time") val time: String? = null,
    @SerializedName("list") val list: List<DanMuData> = listOf()
)
