/*
 * Adapts the SeekBar change callbacks to OnSeekChangeListener. Progress changes are reported
 * inside SeekParams, and touch start and stop pass this view.
 */
package com.quatetia.seeplusearn.common.utils.seekbar

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

/**
 * 弹幕设置用的拖动条：SeekBar 的进度变化以 OnSeekChangeListener / SeekParams 形式回调
 */
class IndicatorSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.seekBarStyle
) : SeekBar(context, attrs, defStyleAttr) {

    fun setOnSeekChangeListener(listener: OnSeekChangeListener?) {
        // Passing null clears the platform listener instead of installing a wrapper.
        setOnSeekBarChangeListener(if (listener == null) null else object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Also fires for programmatic progress changes, because fromUser is not checked.
                listener.onSeeking(SeekParams(progress))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // this@IndicatorSeekBar is the same view as seekBar, passed with its subclass
                // type.
                listener.onStartTrackingTouch(this@IndicatorSeekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                listener.onStopTrackingTouch(this@IndicatorSeekBar)
            }
        })
    }
}
