/*
 * Shows a treasure-chest icon over a progress bar that is clamped to 0–100, plus a status image
 * and a text that can be shown together. The running and ready visuals swap the chest drawable
 * through GlideUtil. The ready visual also fills the bar to 100.
 */
package com.quatetia.seeplusearn.view.treasure

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.databinding.TreasureFloatBinding
import com.jingzhixing.fj.common.utils.GlideUtil

class TreasureFloatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates the layout with this view as its parent, so the bound children become direct
     * content of this RelativeLayout.
     */
    private val b = TreasureFloatBinding.inflate(LayoutInflater.from(context), this)

    fun setProgress(percent: Int) {
        // Clamps the value, so 130 shows as 100 and -5 shows as 0.
        b.pbTreasure.progress = percent.coerceAtLeast(0).coerceAtMost(100)
    }

    fun setRunningVisual() {
        GlideUtil.loadResource(context, R.drawable.treasure_chest2, b.ivTreasure)
        showStuck(false)
    }

    /**
     * Leaves the status image and text as they are, so showStuck must be called separately to show
     * them.
     */
    fun setReadyVisual() {
        GlideUtil.loadResource(context, R.drawable.treasure_chest, b.ivTreasure)
        b.pbTreasure.progress = 100
    }

    fun showStuck(show: Boolean) {
        b.ivTreasureText.visibility = if (show) View.VISIBLE else View.GONE
        b.tvTreasureStatus.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            // The text is written only when showing, and hiding keeps the old text in the now-gone
            // view.
            b.tvTreasureStatus.text = "待领取"
        }
    }

    fun setOnTreasureClickListener(listener: () -> Unit) {
        // Replaces any click listener set earlier on this view.
        setOnClickListener { listener() }
    }
}
