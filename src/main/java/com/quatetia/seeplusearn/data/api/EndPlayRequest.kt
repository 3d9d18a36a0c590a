package com.quatetia.seeplusearn.data.api

/**
 * 短剧播放结束请求实体
 */
data class EndPlayRequest(
    val recordsId: String,
    val sourceTitle: String,
    val sourceId: String,
    val sourceUrl: String,
    val sourceImg: String,
    val sourceIndex: String,
    val sourceEisodese: String
)
