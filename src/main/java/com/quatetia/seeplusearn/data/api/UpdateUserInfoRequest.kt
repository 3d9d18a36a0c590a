package com.quatetia.seeplusearn.data.api

/**
 * 更新用户信息请求
 */
data class UpdateUserInfoRequest(
    val userName: String,
    val avatar: String
)
