package com.quatetia.seeplusearn.data.model.remote.video

import com.google.gson.annotations.SerializedName

/**
 * 视频解锁响应结果
 */
data class VideoUnlockResultVO(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("needAd") val needAd: Boolean = false,
    @SerializedName("paidBy") val paidBy: String? = null,
    @SerializedName("costCoin") val costCoin: Int? = null,
    @SerializedName("coins") val coins: Int? = null,
    @SerializedName("baseCoins") val baseCoins: Int? = null,    // 基础奖励
    @SerializedName("doubledCoins") val doubledCoins: Int? = null, // 翻倍后奖励
    @SerializedName("totalCoins") val totalCoins: Int? = null,  // 总金币
    @SerializedName("rewardStatus") val rewardStatus: String? = null
)
