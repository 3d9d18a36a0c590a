/*
 * Gson-parsed data for one tab: its id, name, code and ordering fields, plus its carousels,
 * ranking and block lists.
 */
package com.quatetia.seeplusearn.data.model.remote.video

import com.google.gson.annotations.SerializedName

/**
 * Constructor defaults are 0 for both Int fields, empty lists for carousels and kingkongBlocks,
 * and null for ranking and strings.
 */
data class TabIdData(
    @SerializedName("tabId")
    val tabId: String? = null,
    @SerializedName("tabName")
    val tabName: String? = null,
    @SerializedName("tabCode")
    val tabCode: String? = null,
    @SerializedName("sort")
    val sort: Int? = 0,
    @SerializedName("defaultSelected")
    val defaultSelected: Int? = 0,
    @SerializedName("carousels")
    val carousels: List<CarouselsData> = emptyList(),
    @SerializedName("ranking")
    val ranking: RankingData? = null,
    @SerializedName("kingkongBlocks")
    val kingkongBlocks: List<KingkongBlocksData> = emptyList()
)
