/*
 * Maps one language label record; unlike the Int sort in KingkongBlocksData, sort here is a
 * nullable string.
 */
package com.quatetia.seeplusearn.data.model.remote.video

import com.google.gson.annotations.SerializedName

data class LanguageLabelData(
    @SerializedName("id") val id: String? = null,
    @SerializedName("language") val language: String? = null,
    @SerializedName("sort") val sort: String? = null,
)
