/*
 * Copies plain text to the system clipboard.
 */
package com.quatetia.seeplusearn.common.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object ClipboardUtils {
    /**
     * 复制文字到剪贴板，label 为剪贴内容的描述；null 文字按空串复制
     */
    fun clip(context: Context, text: String?, label: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The new clip replaces whatever the primary clip held before.
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text ?: ""))
    }
}
