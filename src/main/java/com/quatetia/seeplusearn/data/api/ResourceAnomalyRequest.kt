package com.quatetia.seeplusearn.data.api

/**
 * 异常资源上传请求体
 *
 * @property resourceId 资源ID
 * @property chapterId 章节ID
 * @property types 异常类型
 */
data class ResourceAnomalyRequest(
    val resourceId: String,
    val chapterId: String,
    val types: String
)
