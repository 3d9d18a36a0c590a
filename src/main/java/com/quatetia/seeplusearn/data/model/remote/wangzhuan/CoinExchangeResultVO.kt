package com.quatetia.seeplusearn.data.model.remote.wangzhuan

import com.google.gson.annotations.SerializedName

/**
 * 金币兑换结果 VO
 */
data class CoinExchangeResultVO(
    @SerializedName("exchangeId") val exchangeId: String = "",
    @SerializedName("consumedCoins") val consumedCoins: Long = 0L,  // 消耗的金币
    @SerializedName("gainedCash") val gainedCash: Double = 0.0,     // 到账金额
    @SerializedName("availableCoinAfter") val availableCoinAfter: Long = 0L,  // 兑换后剩余金币
    @SerializedName("availableCashAfter") val availableCashAfter: Double = 0.0  // 兑换后剩余现金余额
)
