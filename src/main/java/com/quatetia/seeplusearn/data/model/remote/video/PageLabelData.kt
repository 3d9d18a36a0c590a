/*
 * Maps one page label record: id, title and sort, all nullable strings that default to null.
 */
package com.quatetia.seeplusearn.data.model.remote.video

import com.google.gson.annotations.SerializedName

data class PageLabelData(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("sort") val sort: String? = null,
)
