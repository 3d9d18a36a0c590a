package com.quatetia.seeplusearn.data.api

/**
 * 广告配置请求参数
 */
data class AdConfigRequest(
    val channel: String,           // 渠道名称
    val applicationName: String,    // 应用名称
    val packageName: String        // 包名
)
