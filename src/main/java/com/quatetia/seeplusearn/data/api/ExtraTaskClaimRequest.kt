package com.quatetia.seeplusearn.data.api

import com.google.gson.annotations.SerializedName

/**
 * 额外任务领取请求体
 */
data class ExtraTaskClaimRequest(
    @SerializedName("taskKey")
    val taskKey: String
)
