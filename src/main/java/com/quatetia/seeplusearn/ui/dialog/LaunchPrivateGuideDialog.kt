/*
 * A guide dialog that logs its exposure when its data is initialised. Its only wired control is
 * the go-now button, which logs a click event, dismisses the dialog and then runs onGo.
 */
package com.quatetia.seeplusearn.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.common.base.BaseDialog
import com.quatetia.seeplusearn.common.utils.TrackUtil
import com.quatetia.seeplusearn.databinding.SecondDialogBinding

class LaunchPrivateGuideDialog(
    context: Context,
    private val onGo: (() -> Unit)? = null,
    private val onClose: (() -> Unit)? = null
) : BaseDialog<SecondDialogBinding>(context, R.style.FullScreenDialog) {

    override fun getViewBinding(inflater: LayoutInflater): SecondDialogBinding {
        return SecondDialogBinding.inflate(inflater)
    }

    override fun initData() {
        TrackUtil.onEvent("私密短剧引导弹窗 - 曝光")
        // Outside taps are ignored, so the go-now button is the only exit wired here.
        setCanceledOnTouchOutside(false)
    }

    override fun initClick() {
        binding.goNow.setOnClickListener {
            TrackUtil.onEvent("私密短剧引导弹窗 - 立刻前往")
            dismissDialog()
            // Runs after dismissDialog, so the navigation happens once the dialog is closing.
            onGo?.invoke()
        }
    }
}
