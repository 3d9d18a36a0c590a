package com.quatetia.seeplusearn.data.model.remote

import com.google.gson.annotations.SerializedName

/**
 * 接口统一返回格式 {code, message, data}，code 为 200 (ApiConstants.CODE_SUCCESS) 表示成功
 */
data class BaseResponse<T>(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("message") val message: String? = null,
    @SerializedName("data") val data: T? = null
)
