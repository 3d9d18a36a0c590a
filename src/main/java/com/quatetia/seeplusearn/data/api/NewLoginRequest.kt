package com.quatetia.seeplusearn.data.api

/**
 * 新版登录请求
 */
data class NewLoginRequest(
    val boxId: String = "",
    val oaid: String? = "",
    val umiId: String? = "",
    val loginType: Int = 0,
    val deviceBrand: String,
    val channel: String,
    val deviceModel: String,
    val adBool: String,
    val adId: String,
    val versionId: Int,
)
