package com.quatetia.seeplusearn.data.api

/**
 * 购买视频请求
 */
data class BuyVideosRequest(
    val url: String
)
