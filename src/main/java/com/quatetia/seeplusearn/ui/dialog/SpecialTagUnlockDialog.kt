/*
 * Shows a prompt to unlock a special tag, with optional callbacks for its close and unlock
 * buttons. Close dismisses the dialog and then calls onClose, while unlock only calls onUnlock and
 * leaves the dialog open.
 */
package com.quatetia.seeplusearn.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup

import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.common.base.BaseDialog
import com.quatetia.seeplusearn.databinding.DialogUnlockSpecialTagBinding

/**
 * 特殊标签解锁提示弹窗
 */
class SpecialTagUnlockDialog(
    context: Context,
    private val onUnlock: (() -> Unit)? = null,
    private val onClose: (() -> Unit)? = null
) : BaseDialog<DialogUnlockSpecialTagBinding>(context, R.style.FullScreenDialog) {

    override fun getViewBinding(inflater: LayoutInflater): DialogUnlockSpecialTagBinding {
        return DialogUnlockSpecialTagBinding.inflate(inflater)
    }

    override fun initData() {
        setCanceledOnTouchOutside(false)
        scaleDialogContent(binding.dialogContent, 264)
    }

    override fun initClick() {
        binding.close.setOnClickListener {
            dismissDialog()
            onClose?.invoke()
        }
        binding.btnUnlock.setOnClickListener {
            onUnlock?.invoke()
        }
    }

    override fun show() {
        super.show()
        // Window attributes are changed after super.show(). The decor padding is cleared and the
        // width is set to MATCH_PARENT, so the content spans the screen width, centred at its own
        // height.
        window?.let { w ->
            w.decorView.setPadding(0, 0, 0, 0)
            w.setGravity(Gravity.CENTER)
            w.attributes?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                w.setAttributes(this)
            }
        }
    }
}
