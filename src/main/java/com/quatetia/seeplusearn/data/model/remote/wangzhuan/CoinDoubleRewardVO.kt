package com.quatetia.seeplusearn.data.model.remote.wangzhuan

import com.google.gson.annotations.SerializedName

/**
 * 金币翻倍奖励结果
 */
data class CoinDoubleRewardVO(
    @SerializedName("coins") val coins: Long = 0L,
    @SerializedName("baseCoins") val baseCoins: Long = 0L,
    @SerializedName("doubledCoins") val doubledCoins: Long = 0L,
    @SerializedName("totalCoins") val totalCoins: Long = 0L,
    @SerializedName("status") val status: String = ""
)
