/*
 * Gives subclasses helpers to run a request on the IO dispatcher and reduce its result to the
 * payload or an ApiException. handleResult only logs a failed HTTP response and returns it
 * unchanged, and checkResponse then decides whether to throw.
 */
package com.quatetia.seeplusearn.common.base

import com.quatetia.seeplusearn.common.constants.ApiConstants
import com.quatetia.seeplusearn.common.utils.LogUtil
import com.quatetia.seeplusearn.data.exception.ApiException
import com.quatetia.seeplusearn.data.model.remote.BaseResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * 基础Repository：IO 线程请求 + 统一解析 {code, message, data}
 */
open class BaseRepository {

    /**
     * 在 IO 线程执行请求
     */
    protected suspend fun <T> requestIO(block: suspend () -> T): T = withContext(Dispatchers.IO) { block() }

    /**
     * 记录失败的 HTTP 响应并原样返回，由 checkResponse 决定是否抛出
     */
    protected fun <T> handleResult(response: Response<T>): Response<T> {
        if (!response.isSuccessful) {
            LogUtil.e("BaseRepository", "HTTP ${response.code()} ${response.message()}: ${response.raw().request.url}")
        }
        return response
    }

    /**
     * HTTP 失败、响应体为空或业务码非 200 时抛出 ApiException，否则返回 data
     */
    protected fun <T> checkResponse(httpCode: Int, httpMsg: String?, body: BaseResponse<T>?): T {
        // The checks run in order; e.g. HTTP 500 throws with code 500 before the body is read, and
        // an HTTP 200 body with code 401 throws ApiException(401, message).
        if (httpCode !in 200..299) throw ApiException(httpCode, httpMsg)
        if (body == null) throw ApiException(httpCode, "数据为空")
        if (body.code != ApiConstants.CODE_SUCCESS) throw ApiException(body.code, body.message)
        // A success code with null data still throws, so callers never receive a null payload.
        return body.data ?: throw ApiException(body.code, "数据为空")
    }
}
