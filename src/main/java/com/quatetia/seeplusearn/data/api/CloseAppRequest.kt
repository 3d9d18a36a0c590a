package com.quatetia.seeplusearn.data.api

/**
 * 关闭App请求数据类
 */
data class CloseAppRequest(
    val recordsId: String         // 记录ID
)
