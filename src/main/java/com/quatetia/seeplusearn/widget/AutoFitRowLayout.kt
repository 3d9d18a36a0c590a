/*
 * Lays children out in a horizontal row and shrinks the text size of tagged TextView children
 * until the row's unconstrained width fits the width it is given. onMeasure first tries maxTextSp,
 * then binary-searches between minTextSp and maxTextSp. Each trial calls fitsWidth, which measures
 * the row with an UNSPECIFIED width spec. A final super.onMeasure with the real specs sets the
 * reported size. Only a Boolean true stored under TAG_AUTO_FIT marks a child for fitting.
 */
package com.quatetia.seeplusearn.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.quatetia.seeplusearn.R

/**
 * 仅对标记了 [TAG_AUTO_FIT] 的 TextView 做自适应，其它控件按自身尺寸参与布局（横排）。
 */
class AutoFitRowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** 自适应字号范围（sp） */
    var minTextSp: Float = 9f
    var maxTextSp: Float = 13f

    private var baselineSp: Float? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val availWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        // A zero size, as an UNSPECIFIED spec gives, skips fitting and leaves the text sizes
        // unchanged.
        if (availWidth <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        val targets = collectFitViews()
        fun applyTextSp(sp: Float) {
            targets.forEach { it.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp) }
        }

        applyTextSp(maxTextSp)
        if (fitsWidth(availWidth, heightMeasureSpec)) {
            baselineSp = maxTextSp
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        // 二分查找能放下整行的最大字号
        var low = minTextSp
        var high = maxTextSp
        // Twelve halvings narrow the default 4sp span to about 0.001sp. low only moves to a size
        // that fitted, so if even minTextSp overflows, the row is laid out at minTextSp.
        repeat(12) {
            val mid = (low + high) / 2f
            applyTextSp(mid)
            if (fitsWidth(availWidth, heightMeasureSpec)) {
                low = mid
            } else {
                high = mid
            }
        }
        val finalSp = low
        applyTextSp(finalSp)
        baselineSp = finalSp
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun fitsWidth(availWidth: Int, heightMeasureSpec: Int): Boolean {
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), heightMeasureSpec)
        return measuredWidth <= availWidth
    }

    private fun collectFitViews(): List<TextView> {
        val list = ArrayList<TextView>()
        for (i in 0 until childCount) {
            val c = getChildAt(i)
            if (c is TextView && c.getTag(TAG_AUTO_FIT) == true) {
                list.add(c)
            }
        }
        return list
    }

    /** 重新触发一遍自适应测量 */
    fun refit() {
        requestLayout()
    }

    companion object {
        val TAG_AUTO_FIT: Int = R.id.tag_auto_fit
    }
}
