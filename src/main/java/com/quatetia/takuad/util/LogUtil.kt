/*
 * Writes debug and error lines under the single tag "TakuAd" shared by all the ad classes.
 */
package com.quatetia.takuad.util

import android.util.Log

object LogUtil {
    private const val TAG = "TakuAd"

    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
