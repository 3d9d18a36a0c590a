package com.quatetia.seeplusearn.common.utils

import android.os.SystemClock

/**
 * 按 view id 的点击节流：isFastClick 返回 true 表示本次点击放行，
 * 同一 id 距上次放行不足 MIN_DELAY_TIME 毫秒时返回 false。
 */
object ClickDelay {
    private const val MIN_DELAY_TIME = 1000L
    private val lastClickTimes = HashMap<Int, Long>()

    fun isFastClick(id: Int): Boolean {
        val now = SystemClock.elapsedRealtime()
        val last = lastClickTimes[id]
        if (last != null && now - last < MIN_DELAY_TIME) {
            return false
        }
        lastClickTimes[id] = now
        return true
    }
}
