/*
 * Carries the server's reply to a click on a private drama category, mapped by Gson from the
 * @SerializedName keys: unlock state, click and paid-unlock counts, stage pricing and ad-unlock
 * progress.
 */
package com.quatetia.seeplusearn.data.model.remote.drama

import com.google.gson.annotations.SerializedName

/**
 * With a default on every parameter, Gson can use the no-argument constructor, so an absent key
 * keeps its default; the nullable stage and amount fields stay null rather than zero.
 */
data class PrivateDramaUnlockClickVO(
    @SerializedName("categoryId")
    val categoryId: Long = 0L,
    @SerializedName("categoryUnlocked")
    val categoryUnlocked: Boolean = false,
    @SerializedName("allCategoriesUnlocked")
    val allCategoriesUnlocked: Boolean = false,
    @SerializedName("totalClickCount")
    val totalClickCount: Long = 0L,
    @SerializedName("paidUnlockCount")
    val paidUnlockCount: Int = 0,
    @SerializedName("unlockedCategoryCount")
    val unlockedCategoryCount: Int = 0,
    @SerializedName("unlockStage")
    val unlockStage: Int? = null,
    @SerializedName("rechargeAmount")
    val rechargeAmount: Double? = null,
    @SerializedName("retainAmount")
    val retainAmount: Double? = null,
    @SerializedName("abandonCouponRetainAmount")
    val abandonCouponRetainAmount: Double? = null,
    @SerializedName("adUnlockEnabled")
    val adUnlockEnabled: Boolean = false,
    @SerializedName("adRequiredCount")
    val adRequiredCount: Int = 0,
    @SerializedName("adWatchedCount")
    val adWatchedCount: Int = 0,
    @SerializedName("unlockedCategoryIds")
    val unlockedCategoryIds: List<Long> = emptyList(),
    @SerializedName("totalCategoryCount")
    val totalCategoryCount: Int = 0
)
