/*
 * A new-user coin gift dialog that records its exposure through both TrackUtil and a behaviour
 * event, then shows the coin amount in a custom asset font. Taps on the root view and on the close
 * icon both go through closeAndGrant, which dismisses the dialog and reports the constructor's
 * amount to onClosed.
 */
package com.quatetia.seeplusearn.ui.dialog

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.common.base.BaseDialog
import com.quatetia.seeplusearn.common.constants.BehaviorTrigger
import com.quatetia.seeplusearn.common.utils.TrackUtil
import com.quatetia.seeplusearn.databinding.FirstDialogBinding

/**
 * 新人首次赠送金币弹窗：点击弹窗或关闭按钮后关闭，并以金币数回调 onClosed。
 */
class LaunchGiftDialog(
    context: Context,
    private val coinAmount: Long = 10000L,
    private val onClosed: ((Long) -> Unit)? = null
) : BaseDialog<FirstDialogBinding>(context, R.style.FullScreenDialog) {

    override fun getViewBinding(inflater: LayoutInflater): FirstDialogBinding {
        return FirstDialogBinding.inflate(inflater)
    }

    override fun initData() {
        TrackUtil.onEvent("新人首次赠送金币弹窗 - 曝光")
        App.adsViewModel.behaviorAdd(
            BehaviorTrigger.NEW_USER_GIFT.value,
            "other",
            "show",
            "新人首次赠送金币弹窗",
            "dialog",
            "新人首次赠送金币弹窗",
            "曝光",
            "",
            ""
        )
        // Outside-touch cancel is off, so the only exits are the two tap targets wired in
        // initClick.
        setCanceledOnTouchOutside(false)
        binding.tvCoin.typeface = Typeface.createFromAsset(context.assets, "zihunxingmouhei_trial.ttf")
        // With the default amount the label reads "+10000金币".
        binding.tvCoin.text = "+${coinAmount}金币"
    }

    override fun initClick() {
        // The whole root view is a tap target, so tapping anywhere behaves exactly like the close
        // icon.
        binding.rootView.setOnClickListener { closeAndGrant() }
        binding.ivClose.setOnClickListener { closeAndGrant() }
    }

    private fun closeAndGrant() {
        dismissDialog()
        // The amount passed back is the constructor value unchanged, and it is reported only after
        // the dismiss call.
        onClosed?.invoke(coinAmount)
    }
}
