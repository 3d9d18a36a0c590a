/*
 * Adds a click listener that drops repeated taps within a time window.
 */
package com.quatetia.seeplusearn.common.extensions

import android.os.SystemClock
import android.view.View

/**
 * 防重复点击：距上次被接受的点击不足 interval 毫秒的点击被忽略
 */
fun View.setOnSafeClickListener(interval: Long = 800L, onClick: (View) -> Unit) {
    var lastClickTime = 0L
    setOnClickListener { v ->
        val now = SystemClock.elapsedRealtime()
        // Zero means no click has been accepted yet; e.g. with 800ms, a tap at 1000 passes and one
        // at 1500 is dropped.
        if (lastClickTime == 0L || now - lastClickTime >= interval) {
            lastClickTime = now
            onClick(v)
        }
    }
}
