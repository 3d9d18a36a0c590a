/*
 * Paints a TextView's current text with a left-to-right linear gradient by putting a shader on its
 * paint, and applyTitleGradient applies a fixed pair of title colors. The gradient runs from x 0
 * to the measured text width, so it has to be applied again after the text changes.
 */
package com.quatetia.seeplusearn.common.utils

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView

private val TITLE_GRADIENT_START = Color.parseColor("#9F1339")
private val TITLE_GRADIENT_END = Color.parseColor("#531420")

fun TextView.setHorizontalGradient(startColor: Int, endColor: Int) {
    val text = this.text?.toString().orEmpty()
    if (text.isEmpty()) return
    
    // 重新计算文字宽度，确保准确
    val textWidth = this.paint.measureText(text)
    // Empty text or zero width returns early and leaves any earlier shader in place.
    if (textWidth <= 0) return
    
    // 创建渐变画笔
    val shader = LinearGradient(
        0f,
        0f,
        textWidth,
        0f,
        startColor,
        endColor,
        Shader.TileMode.CLAMP
    )
    // CLAMP keeps the end color for any pixels past textWidth.
    this.paint.shader = shader
    this.invalidate()
}

fun TextView.applyTitleGradient() {
    setHorizontalGradient(TITLE_GRADIENT_START, TITLE_GRADIENT_END)
}
