package com.quatetia.seeplusearn.data.api

import com.google.gson.annotations.SerializedName

/**
 * 小宝箱领取请求体。
 *
 * @param boxInstanceId 宝箱实例 ID
 */
data class TreasureBoxClaimSmallRequest(
    @SerializedName("boxInstanceId")
    val boxInstanceId: String
)
