package com.quatetia.seeplusearn.data.api

/**
 * 删除收藏请求数据类
 */
data class DeleteFavoritesRequest(
    val sourceUrl: String               // 源链接
)
