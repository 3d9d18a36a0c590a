/*
 * Shows an unlock prompt whose title and body text depend on whether unlockType equals "ENDING",
 * and reports its exposure, close and unlock events through App.adsViewModel. initData fills in
 * the texts, paints the title with a horizontal gradient once the title has been measured, and
 * logs the exposure. initClick connects the close and unlock buttons, and each one logs its own
 * event before calling back. Every event picks its BehaviorTrigger with the same "ENDING" check,
 * so any other type string gets the pre-play variants.
 */
package com.quatetia.seeplusearn.ui.dialog

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView

import androidx.core.view.doOnPreDraw

import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.common.base.BaseDialog
import com.quatetia.seeplusearn.common.constants.BehaviorTrigger
import com.quatetia.seeplusearn.databinding.DialogVideoUnlockBinding

class VideoUnlockDialog(
    context: Context,
    private val unlockType: String,
    private val onUnlock: (() -> Unit)? = null,
    private val onClose: (() -> Unit)? = null
) : BaseDialog<DialogVideoUnlockBinding>(context, R.style.FullScreenDialog) {

    override fun getViewBinding(inflater: LayoutInflater) = DialogVideoUnlockBinding.inflate(inflater)

    override fun initData() {
        // Only the close button or the unlock button reacts to taps, because tapping outside the
        // content does not dismiss the dialog.
        setCanceledOnTouchOutside(false)

        scaleDialogContent(binding.dialogContent, 300)

        // 根据类型修改文案
        if (unlockType == "ENDING") {
            binding.categoryName.text = "高燃大结局"
            binding.tvContent.text = "解锁大结局\n并领取额外金币奖励"
        } else {
            binding.categoryName.text = "解锁本次剧集"
            binding.tvContent.text = "并领取额外金币奖励"
        }

        // This waits for the first pre-draw because the title's width is 0 until layout runs, and
        // applyGradientText sets no shader while the width is not positive.
        binding.categoryName.doOnPreDraw {
            applyGradientText(binding.categoryName,0xFF10FFF7.toInt(), 0xFF08FF84.toInt())
        }

        val behavior = if (unlockType == "ENDING")
            BehaviorTrigger.END_UNLOCK_EXPOSE
        else
            BehaviorTrigger.PRE_PLAY_UNLOCK_EXPOSE

        App.adsViewModel.behaviorAdd(
            behavior.value, "other", "show", behavior.desc, "dialog", behavior.desc, "曝光", "", ""
        )

    }

    override fun initClick() {

        binding.ivClose.setOnClickListener {
            val closeBehavior = if (unlockType == "ENDING")
                BehaviorTrigger.END_UNLOCK_CLOSE
            else
                BehaviorTrigger.PRE_PLAY_UNLOCK_CLOSE

            App.adsViewModel.behaviorAdd(
                closeBehavior.value, "other", "close", closeBehavior.desc, "dialog", closeBehavior.desc, "关闭", "", ""
            )
            // The dialog is dismissed before onClose runs, so the callback sees a dialog that is
            // already closing.
            dismissDialog()
            onClose?.invoke()
        }

        binding.btnUnlock.setOnClickListener {
            val successBehavior = if (unlockType == "ENDING")
                BehaviorTrigger.END_UNLOCK_SUCCESS
            else
                BehaviorTrigger.PRE_PLAY_UNLOCK_SUCCESS

            App.adsViewModel.behaviorAdd(
                successBehavior.value, "other", "success", successBehavior.desc, "dialog", successBehavior.desc, "解锁成功", "", ""
            )
            // This handler does not dismiss the dialog itself.
            onUnlock?.invoke()
        }
    }

    override fun show() {
        super.show()
        // The window setup runs after super.show(), so the window attributes exist and override
        // the defaults.
        val window = window ?: return
        // Clearing the decor padding lets MATCH_PARENT reach the screen edges, and WRAP_CONTENT
        // sizes the height to the content.
        window.decorView.setPadding(0, 0, 0, 0)
        window.setGravity(Gravity.CENTER)
        val params = window.attributes ?: return
        params.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT
        params.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = params
    }

    /**
     * 为TextView应用渐变色
     * @param tv TextView
     * @param startColor 渐变起始色 (如 0xFF10FFF7.toInt())
     * @param endColor 渐变结束色 (如 0xFF08FF84.toInt())
     */
    fun applyGradientText(tv: TextView, startColor: Int, endColor: Int) {
        // The gradient runs along x from 0 to the measured width. For a 200px-wide view, x=0 gets
        // startColor, x=200 gets endColor, and CLAMP holds the edge colors beyond that range.
        val w = tv.width.toFloat()
        if (w <= 0f) return
        val shader = LinearGradient(
            0f, 0f, w, 0f,
            startColor, endColor,
            Shader.TileMode.CLAMP
        )
        // The shader applies to all text drawn with this paint, and invalidate forces a redraw
        // with the shader.
        tv.paint.shader = shader
        tv.invalidate()
    }
}
