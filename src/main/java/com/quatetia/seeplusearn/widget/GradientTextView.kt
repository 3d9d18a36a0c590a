/*
 * Draws text with a left-to-right LinearGradient from startColor to endColor, set on the paint and
 * spanning the measured width of the current text. The colors come from XML attributes when given
 * and from the built-in defaults otherwise. The shader is rebuilt at construction, on size change
 * and on every setText, so its extent tracks the text.
 */
package com.quatetia.seeplusearn.widget

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.quatetia.seeplusearn.R

/**
 * 渐变文本控件：
 *  - 从左到右的酒红色渐变
 *  - 支持自定义起始色 / 结束色（XML 属性）
 */
class GradientTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var startColor: Int = Color.parseColor("#9F1339") // 酒红
    private var endColor: Int = Color.parseColor("#531420")   // 暗红

    init {
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.GradientTextView)
            startColor = a.getColor(R.styleable.GradientTextView_gradientStartColor, startColor)
            endColor = a.getColor(R.styleable.GradientTextView_gradientEndColor, endColor)
            a.recycle()
        }
        applyGradient()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        applyGradient()
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        applyGradient()
    }

    private fun applyGradient() {
        val content = this.text ?: return
        val str = content.toString()
        val width = paint.measureText(str)
        // The gradient ends at the text's measured width, not the view width, and CLAMP paints
        // anything past it in endColor. Empty text measures 0 and keeps the previous shader.
        if (width <= 0f) return

        val shader = LinearGradient(
            0f, 0f, width, 0f,
            startColor, endColor,
            Shader.TileMode.CLAMP
        )
        paint.shader = shader
        invalidate()
    }
}
