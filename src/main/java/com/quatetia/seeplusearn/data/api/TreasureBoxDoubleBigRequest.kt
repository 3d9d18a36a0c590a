package com.quatetia.seeplusearn.data.api

import com.google.gson.annotations.SerializedName

/**
 * 大宝箱双倍请求体。
 *
 * @param boxInstanceId 宝箱实例 ID
 * @param adUniqueId 广告唯一 ID
 */
data class TreasureBoxDoubleBigRequest(
    @SerializedName("boxInstanceId")
    val boxInstanceId: String,
    @SerializedName("adUniqueId")
    val adUniqueId: String
)
