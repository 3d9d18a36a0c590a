/*
 * Request body holding one string orderId, serialized under that same key.
 */
package com.quatetia.seeplusearn.data.model.remote.drama

import com.google.gson.annotations.SerializedName

data class PrivateUnlockConfirmPayRequest(
    @SerializedName("orderId") val orderId: String,
)
