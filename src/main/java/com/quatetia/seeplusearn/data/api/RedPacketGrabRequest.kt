package com.quatetia.seeplusearn.data.api

/**
 * 抢红包
 */
data class RedPacketGrabRequest(
    val adUniqueId: String
)
