/*
 * Draws the text twice through the same paint so that a gradient outline sits behind
 * gradient-filled glyphs. The first pass strokes the text 4dp wide with a left-to-right gradient
 * between the two stroke colors. The second pass fills the text with a top-to-bottom gradient
 * between the two fill colors.
 */
package com.quatetia.seeplusearn.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class GradientStrokeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val fillStartColor = 0xFFFDFAE5.toInt()
    private val fillEndColor = 0xFFFDB86C.toInt()
    private val strokeStartColor = 0xFFEE221F.toInt()
    private val strokeEndColor = 0xFFD87C2B.toInt()
    /**
     * Converts 4dp to pixels, so a density of 2.75 gives an 11px stroke.
     */
    private val strokeWidthPx = resources.displayMetrics.density * 4f

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        // Before layout the size is zero, and a gradient with zero extent is not used, so the text
        // is drawn with the paint as it stands.
        if (w <= 0f || h <= 0f) {
            super.onDraw(canvas)
            return
        }
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidthPx
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND
        paint.shader = LinearGradient(
            0f, 0f, w, 0f,
            strokeStartColor, strokeEndColor,
            Shader.TileMode.CLAMP
        )
        // The outline is drawn first so that the fill pass covers the inner half of the stroke and
        // only the outer half shows.
        super.onDraw(canvas)

        // The paint stays in FILL mode with the vertical shader after onDraw returns, and the next
        // frame sets it up again.
        paint.style = Paint.Style.FILL
        paint.strokeWidth = 0f
        paint.shader = LinearGradient(
            0f, 0f, 0f, h,
            fillStartColor, fillEndColor,
            Shader.TileMode.CLAMP
        )
        super.onDraw(canvas)
    }
}
