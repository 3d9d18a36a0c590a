/*
 * Gson model of one year label; absent id, year or sort keys stay null.
 */
package com.quatetia.seeplusearn.data.model.remote.video

import com.google.gson.annotations.SerializedName

data class YearLabelData(
    @SerializedName("id") val id: String? = null,
    @SerializedName("year") val year: String? = null,
    @SerializedName("sort") val sort: String? = null
)
