/*
 * Request body whose single field serializes as JSON key categoryId.
 */
package com.quatetia.seeplusearn.data.model.remote.drama

import com.google.gson.annotations.SerializedName

data class PrivateUnlockClickRequest(
    @SerializedName("categoryId") val categoryId: Long,
)
