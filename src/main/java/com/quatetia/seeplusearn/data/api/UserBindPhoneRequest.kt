package com.quatetia.seeplusearn.data.api

/**
 * 绑定 / 解绑手机号请求
 */
data class UserBindPhoneRequest(
    val phoneNumber: String,
    val verificationCode: String,
    val channel: String
)
