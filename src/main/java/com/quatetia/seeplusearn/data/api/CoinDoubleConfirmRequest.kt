package com.quatetia.seeplusearn.data.api

import com.google.gson.annotations.SerializedName

/**
 * 金币翻倍确认请求
 */
data class CoinDoubleConfirmRequest(
    @SerializedName("adUniqueId")
    val adUniqueId: String
)
