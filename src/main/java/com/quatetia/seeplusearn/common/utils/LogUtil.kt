/*
 * Wraps android.util.Log behind one switch. While isDebug is false every call is dropped;
 * otherwise the caller's tag is prefixed with "spe:".
 */
package com.quatetia.seeplusearn.common.utils

import android.util.Log

/**
 * Log 日志统一管理类
 */
object LogUtil {
    /**
     * Starts as true, so messages are written until setDebug(false) is called.
     */
    private var isDebug = true //是否输出日志信息
    private const val TAG = "spe"

    fun setDebug(debug: Boolean) {
        isDebug = debug
    }

    /**
     * The tag has a default but comes before msg, so callers that leave out the tag must pass msg
     * by name.
     */
    fun v(tag: String = TAG,msg: String) {
        if (isDebug) {
            Log.v(TAG+":"+tag,msg)
        }
    }

    fun d(tag: String =TAG,msg: String) {
        if (isDebug) {
            Log.d(TAG+":"+tag,msg)
        }
    }

    fun i(tag: String =TAG,msg: String) {
        if (isDebug) {
            Log.i(TAG+":"+tag,msg)
        }
    }

    fun w(tag: String =TAG,msg: String) {
        if (isDebug) {
            Log.w(TAG+":"+tag,msg)
        }
    }

    fun e(tag: String =TAG,msg: String?,throwable: Throwable? = null) {
        if (isDebug) {
            if (throwable != null ) {
                Log.e(TAG+":"+tag,msg, throwable)
            } else {
                // A null msg is logged as an empty string instead.
                Log.e(TAG+":"+tag,msg ?: "")
            }
        }
    }
}
