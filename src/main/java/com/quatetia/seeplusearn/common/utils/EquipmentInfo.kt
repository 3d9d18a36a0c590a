/*
 * Reads ANDROID_ID through the App singleton's content resolver. It returns "" if the lookup
 * throws, and otherwise whatever the provider returns, which may be null.
 */
package com.quatetia.seeplusearn.common.utils

import android.provider.Settings

import com.quatetia.seeplusearn.App

object EquipmentInfo {

    fun getUUID() : String? {
        try {
            return Settings.System.getString(
                App.instance.getContentResolver(),
                Settings.Secure.ANDROID_ID
            )
        } catch (e : Exception) {
            e.printStackTrace()
        }

        return ""
    }

}
