package com.quatetia.seeplusearn.data.api

/**
 * 来源站点列表请求体
 */
data class SourceSiteListRequest(
    val homeId: String,
    /**搜索关键词*/
    val searchKeyword: String,
)
