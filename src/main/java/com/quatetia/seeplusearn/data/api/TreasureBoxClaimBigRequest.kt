package com.quatetia.seeplusearn.data.api

import com.google.gson.annotations.SerializedName

// ==================== 宝箱领取 / 双倍 相关数据模型 ====================

/**
 * 大宝箱领取请求体。
 *
 * @param boxInstanceId 宝箱实例 ID
 * @param adUniqueId 广告唯一 ID
 */
data class TreasureBoxClaimBigRequest(
    @SerializedName("boxInstanceId")
    val boxInstanceId: String,
    @SerializedName("adUniqueId")
    val adUniqueId: String
)
