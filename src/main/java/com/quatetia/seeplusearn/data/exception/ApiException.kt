/*
 * Exception carrying a numeric business error code with the server message; the companion names
 * codes 5001 to 5005.
 */
package com.quatetia.seeplusearn.data.exception

/**
 * 业务异常
 */
class ApiException(
    val code: Int,
    override val message: String?
) : Exception(message ?: "请求失败") {
    companion object {
        const val CODE_TOKEN_INVALID = 5001
        const val CODE_TOKEN_EXPIRED = 5002
        const val CODE_NEED_LOGIN = 5003
        const val CODE_ACCOUNT_ERROR = 5004
        const val CODE_SERVER_ERROR = 5005
    }
}
