package com.quatetia.seeplusearn.data.api

/**
 * 上传用户错误日志请求
 */
data class UploadUserErrorLogsRequest(
    val errorType: String,
    val errorMessage: String,
    val appVersion: String
)
