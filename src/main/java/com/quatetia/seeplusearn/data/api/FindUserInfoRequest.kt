package com.quatetia.seeplusearn.data.api

/**
 * 查询用户信息的请求参数
 */
data class FindUserInfoRequest(
    val adId: String
)
