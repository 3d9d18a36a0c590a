/*
 * Receives progress changes and touch start and stop from IndicatorSeekBar.
 */
package com.quatetia.seeplusearn.common.utils.seekbar

interface OnSeekChangeListener {
    fun onSeeking(seekParams: SeekParams)
    fun onStartTrackingTouch(seekBar: IndicatorSeekBar?)
    fun onStopTrackingTouch(seekBar: IndicatorSeekBar?)
}
