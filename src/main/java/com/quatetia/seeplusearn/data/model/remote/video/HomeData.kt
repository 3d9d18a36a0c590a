/*
 * Gson model for one home section, holding a title, a sort number and its TabIdData tabs.
 */
package com.quatetia.seeplusearn.data.model.remote.video

import com.google.gson.annotations.SerializedName

data class HomeData(
    @SerializedName("tabs") val tabs: List<TabIdData> = listOf(),
    @SerializedName("title") val title: String? = null,
    @SerializedName("sort") val sort: Int = 0,
)
