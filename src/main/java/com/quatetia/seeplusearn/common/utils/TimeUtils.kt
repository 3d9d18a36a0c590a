/*
 * Formats playback positions as clock text or as whole seconds.
 */
package com.quatetia.seeplusearn.common.utils

import java.util.Locale

object TimeUtils {
    /**
     * 播放位置（毫秒）转为 "mm:ss"，满一小时为 "HH:mm:ss"
     */
    fun checkTime(timeMs: Long): String {
        // Negative values clamp to 0; e.g. 3,725,000 ms is 3725 s, which splits into 1h 2m 5s and
        // gives "01:02:05".
        val totalSeconds = timeMs.coerceAtLeast(0) / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            // Locale.US keeps the digits ASCII whatever the device locale.
            String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, seconds)
        }
    }

    /**
     * 播放位置（毫秒）转为整秒字符串，与弹幕 DanMuListData.time 的格式相同（12345 → "12"）
     */
    fun getStringTime(timeMs: Long): String = (timeMs / 1000).toString()
}
