package com.quatetia.seeplusearn.data.api

import com.google.gson.annotations.SerializedName

/**
 * 金币翻倍广告请求
 */
data class CoinDoubleRewardRequest(
    @SerializedName("adUniqueId")
    val adUniqueId: String
)
