package com.quatetia.seeplusearn.data.api

/**
 * 登录请求实体
 * 用于用户登录的 API 请求
 */
data class LoginRequest(
    val boxId: String,
    val deviceBrand: String,     // 设备品牌
    val channel: String,         // 渠道
    val deviceModel: String,     // 设备型号
    val adBool: String,
    val adId: String
)
