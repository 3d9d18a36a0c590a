/*
 * Gson-parsed type label whose id, types and sort values all arrive as nullable strings.
 */
package com.quatetia.seeplusearn.data.model.remote.video

import com.google.gson.annotations.SerializedName

data class TypeLabelData(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("types")
    val types: String? = null,
    @SerializedName("sort")
    val sort: String? = null
)
