/*
 * Unlock prompt for the search page, built on BaseDialog with a view binding. initData scales the
 * content, paints the title with a gradient and logs an exposure event. initClick logs a close or
 * success event before acting on each tap. Closing dismisses the dialog and then calls onClose.
 * Unlocking calls onUnlock without dismissing, so the caller decides when the dialog goes away.
 * show stretches the window to full width and centers it.
 */
package com.quatetia.seeplusearn.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.TextPaint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup

import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.common.base.BaseDialog
import com.quatetia.seeplusearn.common.constants.BehaviorTrigger
import com.quatetia.seeplusearn.databinding.DialogUnlockSearchBinding

/**
 * 搜索页解锁弹框。
 *
 * @param onUnlock 点击解锁按钮时回调
 */
class UnlockSearchDialog(
    context: Context,
    private val onUnlock: (() -> Unit)? = null,
    private val onClose: (() -> Unit)? = null
) : BaseDialog<DialogUnlockSearchBinding>(context, R.style.FullScreenDialog) {

    override fun getViewBinding(inflater: LayoutInflater): DialogUnlockSearchBinding {
        return DialogUnlockSearchBinding.inflate(inflater)
    }

    override fun initData() {
        setCanceledOnTouchOutside(false)
        // Outside taps are ignored, which leaves the close icon and the unlock button as the
        // on-screen ways out.
        scaleDialogContent(binding.dialogContent, 252)
        applyTitleGradient()
        // 曝光埋点
        App.adsViewModel.behaviorAdd(
            BehaviorTrigger.SEARCH_UNLOCK_EXPOSE.value,
            "other", "show", BehaviorTrigger.SEARCH_UNLOCK_EXPOSE.desc,
            "dialog", BehaviorTrigger.SEARCH_UNLOCK_EXPOSE.desc,
            "曝光", "", ""
        )
    }

    override fun initClick() {
        binding.ivClose.setOnClickListener {
            App.adsViewModel.behaviorAdd(
                BehaviorTrigger.SEARCH_UNLOCK_CLOSE.value,
                "other", "close", BehaviorTrigger.SEARCH_UNLOCK_CLOSE.desc,
                "dialog", BehaviorTrigger.SEARCH_UNLOCK_CLOSE.desc,
                "关闭", "", ""
            )
            dismissDialog()
            onClose?.invoke()
        }
        // The success event is logged on the tap itself, before onUnlock runs, so it is recorded
        // whatever the callback then does.
        binding.btnUnlock.setOnClickListener {
            // 点击即记录埋点
            App.adsViewModel.behaviorAdd(
                BehaviorTrigger.SEARCH_UNLOCK_SUCCESS.value,
                "other", "success", BehaviorTrigger.SEARCH_UNLOCK_SUCCESS.desc,
                "dialog", BehaviorTrigger.SEARCH_UNLOCK_SUCCESS.desc,
                "解锁成功", "", ""
            )
            onUnlock?.invoke()
        }
    }

    /**
     * 标题红→深红横向渐变
     */
    private fun applyTitleGradient() {
        // Posting waits for layout, so the title text and paint are ready. The gradient spans
        // exactly the measured text width: text measuring 180px gets the first color at x=0 and
        // the second at x=180, and CLAMP holds the end colors outside that range.
        binding.tvTitle.post {
            val s = binding.tvTitle.text.toString()
            val p: TextPaint = binding.tvTitle.paint
            val w = p.measureText(s)
            p.shader = LinearGradient(
                0f, 0f, w, 0f,
                intArrayOf(Color.parseColor("#9F1339"), Color.parseColor("#531420")),
                null, Shader.TileMode.CLAMP
            )
            binding.tvTitle.invalidate()
        }
    }

    /**
     * Same sizing as UnlockDialog, except that the attributes are written back only when the
     * window and its attributes exist.
     */
    override fun show() {
        super.show()
        val window = this.window
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.CENTER)
        val layoutParams = window?.attributes
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        if (layoutParams != null) {
            window.attributes = layoutParams
        }
    }
}
