/*
 * Offers a device-id getter that returns an empty string, and a check that an identifier is
 * usable.
 */
package com.quatetia.seeplusearn.common.utils

import android.content.Context

object DeviceUtil {
    fun getDeviceId(context: Context): String {
        return ""
    }

    /**
     * 有效设备标识：非空、非仅零（含单个 "0"）、含非零字符。
     * 「0a0」等仍有效；「0」「000」「0000」无效。
     */
    fun isValidIdentity(value: String?): Boolean {
        val s = value?.trim() ?: return false
        if (s.isEmpty()) return false
        if (s == "0") return false
        // Input is trimmed first: " 0a0 " passes as "0a0", while "000" fails.
        return s.any { it != '0' }
    }

}
