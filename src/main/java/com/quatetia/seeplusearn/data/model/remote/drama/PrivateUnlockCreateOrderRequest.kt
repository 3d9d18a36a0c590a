/*
 * Order request body; categoryId, priceType and purchaseSource have no defaults, so callers must
 * pass all three.
 */
package com.quatetia.seeplusearn.data.model.remote.drama

import com.google.gson.annotations.SerializedName

data class PrivateUnlockCreateOrderRequest(
    @SerializedName("categoryId") val categoryId: Long,
    @SerializedName("priceType") val priceType: String,
    @SerializedName("purchaseSource") val purchaseSource: String,
)
