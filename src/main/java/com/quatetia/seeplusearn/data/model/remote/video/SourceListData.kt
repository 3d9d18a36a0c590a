/*
 * Gson maps JSON keys onto these properties through their SerializedName annotations to hold one
 * source entry.
 */
package com.quatetia.seeplusearn.data.model.remote.video

import com.google.gson.annotations.SerializedName

/**
 * Every field, the number fields included, is a nullable String that defaults to null.
 */
data class SourceListData(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("comicShelf")
    val comicShelf: String? = null,
    @SerializedName("show")
    val show: String? = null,
    @SerializedName("searchUrl")
    val searchUrl: String? = null,
    @SerializedName("sumNumber")
    val sumNumber: String? = null,
    @SerializedName("todayNumber")
    val todayNumber: String? = null
)
