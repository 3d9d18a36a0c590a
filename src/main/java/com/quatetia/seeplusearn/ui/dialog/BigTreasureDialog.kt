/*
 * Shows the first big chest dialog with a close button and a claim button. It logs an exposure
 * event when set up and a separate event for each button. Close records the give-up event,
 * dismisses, and then calls onClose. Claim records the click and calls onCommit but leaves the
 * dialog open, so the caller must dismiss it.
 */
package com.quatetia.seeplusearn.ui.dialog

import android.content.Context
import android.view.LayoutInflater

import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.common.base.BaseDialog
import com.quatetia.seeplusearn.common.constants.BehaviorTrigger
import com.quatetia.seeplusearn.databinding.BigTreasureBinding

/**
 * 大宝箱弹窗
 *
 * @param context 上下文
 * @param onCommit 提交回调
 * @param onClose 关闭回调
 */
class BigTreasureDialog(
    context: Context,
    private val onCommit: (() -> Unit)? = null,
    private val onClose: (() -> Unit)? = null
) : BaseDialog<BigTreasureBinding>(context, R.style.FullScreenDialog) {

    override fun getViewBinding(inflater: LayoutInflater): BigTreasureBinding {
        return BigTreasureBinding.inflate(inflater)
    }

    override fun initData() {
        // Outside taps are ignored, so a tap beside the content neither closes the dialog nor
        // triggers onClose.
        setCanceledOnTouchOutside(false)

        // 行为记录 - 弹窗展示
        App.adsViewModel.behaviorAdd(
            BehaviorTrigger.BIG_BOX_SHOW.value,
            "other", "show", "大宝箱触发弹窗", "dialog", "大宝箱触发弹窗", "曝光", "", ""
        )
    }

    override fun initClick() {
        // 关闭按钮
        binding.close.setOnClickListener {
            // 行为记录 - 关闭放弃
            App.adsViewModel.behaviorAdd(
                BehaviorTrigger.BIG_BOX_CLOSE.value,
                "other", "close", "大宝箱触发弹窗", "dialog", "大宝箱触发弹窗", "关闭放弃", "", ""
            )
            dismissDialog()
            onClose?.invoke()
        }

        // 去领取按钮
        binding.commit.setOnClickListener {
            // 行为记录 - 点击行为
            App.adsViewModel.behaviorAdd(
                BehaviorTrigger.BIG_BOX_CLICK.value,
                "other", "click", BehaviorTrigger.BIG_BOX_CLICK.desc,
                "dialog", BehaviorTrigger.BIG_BOX_CLICK.desc, "立即领取", "", ""
            )
            // This event takes its page and element names from BIG_BOX_CLICK.desc, while the show
            // and close events pass literal names.
            onCommit?.invoke()
        }
    }
}
