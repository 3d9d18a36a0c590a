/*
 * Response item holding one nullable address string.
 */
package com.quatetia.seeplusearn.data.model.remote.video

import com.google.gson.annotations.SerializedName

data class AddLabelData(
    @SerializedName("address") val address: String? = null
)
