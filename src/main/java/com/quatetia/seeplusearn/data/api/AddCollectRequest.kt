package com.quatetia.seeplusearn.data.api

/**
 * 添加收藏请求
 */
data class AddCollectRequest(
    val sourceId: String,
    val sourceUrl: String,
    val sourceTitle: String,
    val sourceImg: String,
    val sourceIndex: String,
    val sourceEisodese: String
)
