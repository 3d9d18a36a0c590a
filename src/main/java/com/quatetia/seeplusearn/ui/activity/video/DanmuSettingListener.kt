/*
 * Applies the toggle and slider changes from the danmaku settings dialog to the video activity.
 * Each callback stores its value on the activity, and pushes it into danmakuContext only when that
 * context exists. simpleMode stores nothing while the context is null. The other three callbacks
 * store their value first, whatever the state of the context.
 */
package com.quatetia.seeplusearn.ui.activity.video

import com.quatetia.seeplusearn.common.utils.seekbar.IndicatorSeekBar
import com.quatetia.seeplusearn.ui.dialog.DanmuSettingDialog
import com.google.android.exoplayer2.util.Log
import master.flame.danmaku.danmaku.model.BaseDanmaku

class DanmuSettingListener(private val activity: VideoPlayDetailsActivity
) : DanmuSettingDialog.OnItemSeekbarListener {

    override fun simpleMode(mode: Boolean) {
        if (activity.danmakuContext != null){
            activity.danmuMode = mode
        }

    }

    override fun bgAlpha(alpha: Int, seekBar: IndicatorSeekBar) {
        activity.danmuAlpha = alpha
        if (activity.danmakuContext != null){

            Log.e("alpha", "alpha:$alpha")
            // Turns a percent into a fraction, so 80 becomes 0.8 for setDanmakuTransparency.
            val result = alpha.div(100f)
            Log.e("result", "result:$result")
            activity.danmakuContext?.setDanmakuTransparency(result)
        }
    }

    override fun showLine(line: Int, seekBar: IndicatorSeekBar) {
        // Stores the seek bar's progress, while the context below receives the line argument.
        activity.danmuLine = seekBar.progress
        if(activity.danmakuContext != null){

            Log.e("showLine", "showLine:$line")
            val map =HashMap<Int,Int?>()
            // Only scrolling danmaku get a line limit here.
            map[BaseDanmaku.TYPE_SCROLL_RL] = line
            activity.danmakuContext?.setMaximumLines(map)
        }
    }

    override fun speed(speed: Int, seekBar: IndicatorSeekBar) {
        activity.danmuSpeed = speed
        if (activity.danmakuContext != null ){
            // Only the exact values 0, 50 and 100 change anything, so 30 leaves the label and the
            // scroll factor as they were. Going by the labels, the larger factor is the slower
            // one: 0 maps to 2.4 and 100 maps to 0.6.
            when(activity.danmuSpeed){
                0-> {
                    activity.binding.tvSpeedResult.text ="较慢"
                    activity.danmakuContext?.setScrollSpeedFactor(2.4f)
                }
                50->{
                    activity.binding.tvSpeedResult.text ="正常"
                    activity.danmakuContext?.setScrollSpeedFactor(1.0f)

                }
                100->{
                    activity.binding.tvSpeedResult.text ="较快"
                    activity.danmakuContext?.setScrollSpeedFactor(0.6f)
                }
            }
        }
    }


}
