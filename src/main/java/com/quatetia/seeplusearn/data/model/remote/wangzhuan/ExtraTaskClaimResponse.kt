package com.quatetia.seeplusearn.data.model.remote.wangzhuan

import com.google.gson.annotations.SerializedName

/**
 * 额外福利任务领取响应：任务标识与奖励金币数。
 */
data class ExtraTaskClaimResponse(
    @SerializedName("taskKey") val taskKey: String = "",
    @SerializedName("coinReward") val coinReward: Int = 0
)
