/*
 * Holds the current danmaku line, opacity, speed and mode values and mirrors them into the
 * dialog's controls. Constructor values, or later ones from setValue, are pushed into the three
 * seekbars and their labels each time the dialog starts; user changes write back into the same
 * fields and are reported through onItemSeekbarListener, while colour taps go through the separate
 * listener from setListener. Either listener may stay null, in which case the dialog still updates
 * but reports nothing.
 */
package com.quatetia.seeplusearn.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.common.base.BaseDialog
import com.quatetia.seeplusearn.common.utils.seekbar.IndicatorSeekBar
import com.quatetia.seeplusearn.common.utils.seekbar.OnSeekChangeListener
import com.quatetia.seeplusearn.common.utils.seekbar.SeekParams
import com.quatetia.seeplusearn.databinding.DialogDanmuSettingBinding

/**
 * Danmaku settings in portrait, the dialog form of the fullscreen panel: mode, lines (stops 0/25/50/75/100 give
 * 1/3/6/9/12 lines), opacity in percent and speed (stops 0/50/100), each going to the seekbar listener; and one of
 * seven colours, going to the colour listener.
 */
class DanmuSettingDialog(
    context: Context,
    private val isFullscreen: Boolean,
    private var line: Int,
    private var alpha: Int,
    private var mode: Boolean,
    private var speed: Int
) : BaseDialog<DialogDanmuSettingBinding>(context, R.style.media_BottomDialog) {

    /**
     * Receives only setDanmuColor; no other callback is sent to it.
     */
    private var listener: OnItemSeekbarListener? = null
    /**
     * Receives mode, line, opacity and speed changes; setDanmuColor is never called on it.
     */
    private var onItemSeekbarListener: OnItemSeekbarListener? = null

    override fun getViewBinding(inflater: LayoutInflater) = DialogDanmuSettingBinding.inflate(inflater)

    override fun initData() {
        selectMode()
        // The field is set before selectMode so the highlight follows the tap; the listener then
        // hears true for the simple button and false for the full one.
        binding.tvSimple.setOnClickListener { mode = true; selectMode(); onItemSeekbarListener?.simpleMode(true) }
        binding.tvFull.setOnClickListener { mode = false; selectMode(); onItemSeekbarListener?.simpleMode(false) }
        listen(binding.seekBarLine) { progress ->
            line = progress
            // Positions between stops make areaText return null, so showLine fires only at 0, 25,
            // 50, 75 or 100, while the line field still keeps the raw progress.
            areaText()?.let { onItemSeekbarListener?.showLine(it, binding.seekBarLine) }
        }
        listen(binding.seekBarAlpha) { progress ->
            alpha = progress
            binding.tvAlphaResult.text = "$alpha%"
            onItemSeekbarListener?.bgAlpha(alpha, binding.seekBarAlpha)
        }
        listen(binding.seekBarSpeed) { progress ->
            speed = progress
            speedText()
            // Unlike the line seekbar, speed is reported for every progress value; the label
            // changes only at 0, 50 and 100.
            onItemSeekbarListener?.speed(speed, binding.seekBarSpeed)
        }
        // The same seven swatches and values as EditViewDialog; each goes to the colour listener.
        mapOf(
            R.id.color1 to "#ffffff", R.id.color2 to "#ff6600", R.id.color3 to "#fdcede", R.id.color4 to "#ffff00",
            R.id.color5 to "#ff0000", R.id.color6 to "#0088bb", R.id.color7 to "#55aa55"
        ).forEach { (id, color) -> binding.root.findViewById<ImageView>(id)!!.setOnClickListener { listener?.setDanmuColor(color) } }
    }

    /** Shown values are refreshed on every open from the last setValue. */
    override fun onStart() {
        super.onStart()
        window?.apply {
            decorView.setPadding(0, 0, 0, 0)
            // In fullscreen the dialog sits at the end edge, otherwise along the bottom; clearing
            // the decor padding with MATCH_PARENT width lets the content reach the window edges.
            setGravity(if (isFullscreen) Gravity.END else Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Progress and labels are rewritten from the fields on each start, so a reopened dialog
        // shows what setValue or the last drag left; the mode highlight is not refreshed here.
        binding.seekBarLine.progress = line
        binding.seekBarAlpha.progress = alpha
        binding.seekBarSpeed.progress = speed
        binding.tvAlphaResult.text = "$alpha%"
        areaText()
        speedText()
    }

    /**
     * Stores values only; the controls pick them up at the next onStart, so calling this while the
     * dialog is showing changes nothing on screen until it is reopened.
     */
    fun setValue(line: Int, alpha: Int, speed: Int) {
        this.line = line
        this.alpha = alpha
        this.speed = speed
    }

    /** The colour listener. */
    fun setListener(listener: OnItemSeekbarListener?) {
        this.listener = listener
    }

    fun setOnItemSeekbarListener(listener: OnItemSeekbarListener?) {
        this.onItemSeekbarListener = listener
    }

    /** Only the stops have a line count (as in the fullscreen panel); it is shown and returned. */
    private fun areaText(): Int? {
        // For example, a line value of 75 gives 9 and the label 9行; 100 gives 12, labelled 全屏
        // instead; 30 returns null and leaves the previous label.
        val lines = when (line) { 0 -> 1; 25 -> 3; 50 -> 6; 75 -> 9; 100 -> 12; else -> return null }
        binding.tvAreaResult.text = if (lines == 12) "全屏" else "${lines}行"
        return lines
    }

    private fun speedText() {
        when (speed) {
            0 -> binding.tvSpeedResult.text = "较慢"
            50 -> binding.tvSpeedResult.text = "正常"
            100 -> binding.tvSpeedResult.text = "较快"
        }
    }

    private fun selectMode() {
        val on = if (mode) binding.tvSimple else binding.tvFull
        val off = if (mode) binding.tvFull else binding.tvSimple
        on.setTextColor(ContextCompat.getColor(context, R.color.white))
        on.setBackgroundResource(R.drawable.shape_danmu_checked_bg)
        off.setTextColor(ContextCompat.getColor(context, R.color.light_gray))
        off.setBackgroundResource(R.drawable.shape_danmu_normal_bg)
    }

    /**
     * Only onSeeking is forwarded; touch start and stop are ignored.
     */
    private fun listen(seekBar: IndicatorSeekBar, onSeeking: (Int) -> Unit) =
        seekBar.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) = onSeeking(seekParams.progress)
            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {}
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {}
        })

    /** Each setting has a default, so a listener overrides only what it handles. */
    interface OnItemSeekbarListener {
        fun simpleMode(mode: Boolean) {}
        fun bgAlpha(alpha: Int, seekBar: IndicatorSeekBar) {}
        fun showLine(line: Int, seekBar: IndicatorSeekBar) {}
        fun speed(speed: Int, seekBar: IndicatorSeekBar) {}
        fun setDanmuColor(color: String?) {}
    }
}
