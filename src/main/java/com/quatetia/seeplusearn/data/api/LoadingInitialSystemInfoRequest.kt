package com.quatetia.seeplusearn.data.api

/**
 * 加载启动时系统信息请求
 */
data class LoadingInitialSystemInfoRequest(
    val channel: String,
    val deviceBrand: String,
    val deviceModel: String,
    val appPackageName: String
)
