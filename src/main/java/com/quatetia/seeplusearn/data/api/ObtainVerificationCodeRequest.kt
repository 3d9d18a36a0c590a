package com.quatetia.seeplusearn.data.api

/**
 * 获取验证码请求
 * 用于获取手机验证码
 */
data class ObtainVerificationCodeRequest(
    val deviceId: String, //设备ID
    val phoneNumber: String // 手机号码
)
