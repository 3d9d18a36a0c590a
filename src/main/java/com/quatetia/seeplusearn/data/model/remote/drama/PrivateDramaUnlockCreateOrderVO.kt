/*
 * Server reply to creating an unlock payment order, mapped by Gson from the @SerializedName keys:
 * order id, payment data, pay type and way, amount, unlock stage and price type.
 */
package com.quatetia.seeplusearn.data.model.remote.drama

import com.google.gson.annotations.SerializedName

data class PrivateDramaUnlockCreateOrderVO(
    @SerializedName("orderId")
    val orderId: String = "",
    @SerializedName("paymentData")
    val paymentData: String = "",
    @SerializedName("payType")
    val payType: String = "",
    @SerializedName("payWay")
    val payWay: String = "",
    @SerializedName("payAmount")
    val payAmount: Double = 0.0,
    @SerializedName("unlockStage")
    val unlockStage: Int = 0,
    @SerializedName("priceType")
    val priceType: String = ""
)
