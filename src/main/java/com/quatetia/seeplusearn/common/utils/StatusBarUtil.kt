/*
 * Makes the window draw edge to edge under a transparent status bar.
 */
package com.quatetia.seeplusearn.common.utils

import android.app.Activity
import android.graphics.Color
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

object StatusBarUtil {
    /**
     * 内容延伸到透明状态栏下；isDark 为 true 时状态栏文字/图标为深色（浅色背景页面）
     */
    fun setImmersiveStatusBar(activity: Activity, isDark: Boolean) {
        val window = activity.window
        // From here on, views must pad themselves for the status bar, as
        // BaseActivity.setupWindowInsetsForTopBar does.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = isDark
    }
}
