package com.quatetia.seeplusearn.data.api

/**
 * 筛选条件请求实体
 */
data class FilterCriteriaRequest(
    val title: String,
    val selectTitle: String
)
