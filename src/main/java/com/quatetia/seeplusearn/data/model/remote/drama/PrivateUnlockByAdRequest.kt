/*
 * Gson request body pairing one categoryId with a list of ad unique IDs.
 */
package com.quatetia.seeplusearn.data.model.remote.drama

import com.google.gson.annotations.SerializedName

data class PrivateUnlockByAdRequest(
    @SerializedName("categoryId") val categoryId: Long,
    @SerializedName("adUniqueIds") val adUniqueIds: List<String>,
)
