package com.quatetia.seeplusearn.data.api

/**
 * 求番请求
 */
data class RequestFanRequest(
    val moviesTitle: String
)
