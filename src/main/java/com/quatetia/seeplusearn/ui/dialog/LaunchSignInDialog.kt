/*
 * Shows a full-screen daily sign-in dialog that logs an exposure event when its data is set up and
 * a click or close event when a button is tapped. BaseDialog supplies the view binding and calls
 * getViewBinding, initData and initClick. Each tap sends its event to both TrackUtil and
 * App.adsViewModel.behaviorAdd. It then calls dismissDialog and, after that, the optional
 * callback, so the caller decides what signing in or closing leads to.
 */
package com.quatetia.seeplusearn.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.common.base.BaseDialog
import com.quatetia.seeplusearn.common.constants.BehaviorTrigger
import com.quatetia.seeplusearn.common.utils.TrackUtil
import com.quatetia.seeplusearn.databinding.ThirdDialogBinding

/**
 * 每日签到弹窗（负责展示和埋点，点击结果通过回调交给外部处理）。
 */
class LaunchSignInDialog(
    context: Context,
    private val onSignIn: (() -> Unit)? = null,
    private val onClose: (() -> Unit)? = null
) : BaseDialog<ThirdDialogBinding>(context, R.style.FullScreenDialog) {
    override fun getViewBinding(inflater: LayoutInflater): ThirdDialogBinding {
        return ThirdDialogBinding.inflate(inflater)
    }

    override fun initData() {
        TrackUtil.onEvent("每日签到弹窗 - 曝光")
        // The nine positional arguments are the trigger's value, a category, an action, the
        // trigger's description (twice) with the "dialog" source between them, a readable label
        // and two empty trailing fields.
        App.adsViewModel.behaviorAdd(
            BehaviorTrigger.DAILY_SIGN_EXPOSE.value,
            "other",
            "show",
            BehaviorTrigger.DAILY_SIGN_EXPOSE.desc,
            "dialog",
            BehaviorTrigger.DAILY_SIGN_EXPOSE.desc,
            "曝光",
            "",
            ""
        )
        // Taps outside the window don't cancel it, which leaves the two click handlers below as
        // the on-screen ways out.
        setCanceledOnTouchOutside(false)
    }

    override fun initClick() {
        // The whole mainContent view acts as the sign-in button, not only a single control.
        binding.mainContent.setOnClickListener {
            TrackUtil.onEvent("每日签到弹窗 - 立即签到")
            App.adsViewModel.behaviorAdd(
                BehaviorTrigger.DAILY_SIGN_DO.value,
                "other",
                "click",
                BehaviorTrigger.DAILY_SIGN_DO.desc,
                "dialog",
                BehaviorTrigger.DAILY_SIGN_DO.desc,
                "立即签到",
                "",
                ""
            )
            dismissDialog()
            // With a null callback the tap only logs the event and dismisses the dialog.
            onSignIn?.invoke()
        }
        binding.ivClose.setOnClickListener {
            TrackUtil.onEvent("每日签到弹窗 - 关闭")
            App.adsViewModel.behaviorAdd(
                BehaviorTrigger.DAILY_SIGN_CLOSE.value,
                "other",
                "close",
                BehaviorTrigger.DAILY_SIGN_CLOSE.desc,
                "dialog",
                BehaviorTrigger.DAILY_SIGN_CLOSE.desc,
                "关闭",
                "",
                ""
            )
            dismissDialog()
            // With a null callback, closing only logs the event and dismisses.
            onClose?.invoke()
        }
    }
}
