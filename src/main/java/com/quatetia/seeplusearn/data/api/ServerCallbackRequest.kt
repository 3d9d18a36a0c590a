package com.quatetia.seeplusearn.data.api

/**
 * 服务器回调请求
 */
data class ServerCallbackRequest(
    val price: String,
    val source: String,
)
