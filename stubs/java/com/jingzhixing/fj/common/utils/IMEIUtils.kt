// Stand-in for the jingzhixing common utils' IMEIUtils: the device IMEI, "" where the platform gives none
// (Android 10+ gives none to ordinary apps; nor does a device without telephony or without the permission).
package com.jingzhixing.fj.common.utils

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager

object IMEIUtils {
    @Suppress("DEPRECATION", "MissingPermission", "PrivateApi")
    val IMEI: String
        get() = try {
            if (Build.VERSION.SDK_INT >= 29) "" else {
                val app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
                (app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).deviceId ?: ""
            }
        } catch (e: Exception) {
            ""
        }
}
