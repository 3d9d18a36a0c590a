package com.quatetia.seeplusearn.data.api

/**
 * 分页筛选资源请求
 */
data class PageFilteringResourcesRequest(
    val pageNo: Int,
    val pageSize: Int,
    val dongman: String,
    val classTitle: String,
    val address: String,
    val year: String
)
