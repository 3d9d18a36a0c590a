package com.quatetia.seeplusearn.data.api

/**
 * 签到领取请求体。
 *
 * @param adUniqueIds 广告唯一标识列表。
 */
data class SignInClaimRequest(
    val adUniqueIds: List<String>
)
