/*
 * Reads the app's own version name and version code from PackageManager on every access, with
 * nothing cached. versionName lets NameNotFoundException propagate, and @Throws declares it for
 * Java callers. versionCode catches any exception and returns 0.
 */
package com.quatetia.seeplusearn.common.utils

import android.content.pm.PackageManager
import com.quatetia.seeplusearn.App

object VersionUtil {
    /**
     * 获取版本名称
     *
     * @return 版本名称
     */
    @get:Throws(PackageManager.NameNotFoundException::class)
    val versionName: String?
        get() = App.instance.packageManager
            .getPackageInfo(App.instance.packageName, 0).versionName

    /**
     * 获取版本号
     *
     * @return 版本号
     */
    val versionCode: Int
        get() {
            // 0 is the fallback when the lookup throws.
            var versionCode = 0
            try {
                versionCode = App.instance.packageManager
                    .getPackageInfo(App.instance.packageName, 0).versionCode
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return versionCode
        }
}
