/*
 * An exit-retention dialog that logs an exposure behaviour when its data is initialised and a
 * click behaviour for each choice. The close icon and continue button only dismiss it. The exit
 * button dismisses it and then runs the optional onExit callback. show resizes the window so the
 * dialog takes 80% of the screen width, centred, on a transparent background.
 */
package com.quatetia.seeplusearn.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.common.base.BaseDialog
import com.quatetia.seeplusearn.common.constants.BehaviorTrigger
import com.quatetia.seeplusearn.databinding.ExitDialogBinding

class ExitDialog(
    context: Context,
    private val onExit: (() -> Unit)? = null
) : BaseDialog<ExitDialogBinding>(context, R.style.FullScreenDialog) {

    override fun getViewBinding(inflater: LayoutInflater): ExitDialogBinding {
        return ExitDialogBinding.inflate(inflater)
    }

    override fun initData() {
        // Outside taps do not close the dialog, so it can only be left through one of its three
        // controls.
        setCanceledOnTouchOutside(false)
        App.adsViewModel.behaviorAdd(
            BehaviorTrigger.EXIT_RETENTION_SHOW.value,
            "other",
            "show",
            "退出挽留弹窗",
            "dialog",
            "退出挽留弹窗",
            "曝光",
            "",
            ""
        )
    }

    override fun initClick() {
        // The close icon dismisses without logging any behaviour, unlike the two text buttons.
        binding.ivClose.setOnClickListener {
            dismissDialog()
        }
        binding.tvContinue.setOnClickListener {
            App.adsViewModel.behaviorAdd(
                BehaviorTrigger.EXIT_CONTINUE_WATCHING.value,
                "other",
                "click",
                "退出挽留弹窗",
                "",
                "退出挽留弹窗",
                "继续观看",
                "",
                ""
            )
            dismissDialog()
        }
        binding.tvExit.setOnClickListener {
            App.adsViewModel.behaviorAdd(
                BehaviorTrigger.EXIT_REGRET_LEAVE.value,
                "other",
                "click",
                "退出挽留弹窗",
                "",
                "退出挽留弹窗",
                "遗憾离开",
                "",
                ""
            )
            dismissDialog()
            // Invoked after dismissDialog, so the caller's exit action runs once the dialog is
            // already closing.
            onExit?.invoke()
        }
    }

    override fun show() {
        super.show()
        window?.let {
            // Applied after super.show so these window settings take effect on the shown window.
            // On a 1080 px wide screen the dialog is 864 px wide, with height wrapping its
            // content.
            it.setLayout((context.resources.displayMetrics.widthPixels * 0.8).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
            it.setGravity(Gravity.CENTER)
            // The transparent window background leaves only the layout's own drawing visible.
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
