/*
 * Holds the HTTP status codes, the business result codes and the request paths as compile-time
 * constants. CODE_SUCCESS and CODE_ERROR reuse HTTP-style numbers, so comparing a number alone
 * cannot tell a business code from an HTTP status.
 */
package com.quatetia.seeplusearn.common.constants

object ApiConstants {
    // ==================== HTTP状态码（标准HTTP）====================

    /**  请求成功（标准HTTP）*/
    const val HTTP_OK = 200

    /**  未授权（标准HTTP）*/
    const val HTTP_UNAUTHORIZED = 401

    /**  禁止访问（标准HTTP）*/
    const val HTTP_FORBIDDEN = 403

    /**  资源不存在（标准HTTP）*/
    const val HTTP_NOT_FOUND = 404

    /**  服务器错误（标准HTTP）*/
    const val HTTP_SERVER_ERROR = 500

    // ==================== 业务状态码（业务打通错误码）====================

    /**
     * 请求成功（业务状态码）
     * 注意：当前与 HTTP_OK 值相同
     */
    const val CODE_SUCCESS = 200

    /**
     * Token无效（业务状态码）
     */
    const val CODE_TOKEN_INVALID = 5001

    /**
     * Token过期（业务状态码）
     */
    const val CODE_TOKEN_EXPIRED = 5002

    /**
     * 需要登录的错误码
     */
    const val CODE_NEED_LOGIN = 5003

    /**
     * 请求失败（业务状态码）
     */
    const val CODE_ERROR = 400

    // ==================== 路径（相对路径，拼接到BASE_URL后）====================
    object Path {
        /**
         * Paths have no leading slash because BASE_URL ends with one, so plain concatenation gives
         * exactly one separator; adding a leading slash here would double it.
         */
        const val USER_REGISTER = "user/register"  // 注册
        const val USER_LOGIN = "user/login"      // 登录
        const val USER_INFO = "user/info"        // 用户详情
        const val USER_LOGOUT = "user/logout"    // 退出
    }

    // 基础URL：接口域名
    const val BASE_URL = "https://api.example.com/"

}
