package com.quatetia.seeplusearn.data.api

/**
 * 分页请求
 */
data class PageRequest(
    val pageNo: Int,
    val pageSize: Int
)
