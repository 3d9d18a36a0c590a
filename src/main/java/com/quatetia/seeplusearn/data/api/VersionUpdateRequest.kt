package com.quatetia.seeplusearn.data.api

/**
 * 版本更新请求
 */
data class VersionUpdateRequest(
    val versionCode: String,
    val versionName: String,
    val adId: Int,
    val platform: String
)
