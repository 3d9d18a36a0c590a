/*
 * Server reply to a payment confirmation: whether it was paid and whether the category in
 * categoryId is now unlocked.
 */
package com.quatetia.seeplusearn.data.model.remote.drama

import com.google.gson.annotations.SerializedName

data class PrivateDramaUnlockConfirmPayVO(
    @SerializedName("paid")
    val paid: Boolean = false,
    @SerializedName("categoryUnlocked")
    val categoryUnlocked: Boolean = false,
    @SerializedName("categoryId")
    val categoryId: Long = 0L,
    @SerializedName("orderId")
    val orderId: String = ""
)
