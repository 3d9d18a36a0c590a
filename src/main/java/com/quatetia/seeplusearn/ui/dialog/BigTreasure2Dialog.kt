/*
 * Shows the second step of the big chest reward: the plain amount in a sentence, the doubled
 * amount in a custom font, and an optional double button. Setting up the dialog logs an exposure
 * event that carries the doubled amount. Tapping double logs a click and hands control to onDouble
 * without closing, so the caller decides when to dismiss. Close dismisses first and then calls
 * onClose.
 */
package com.quatetia.seeplusearn.ui.dialog

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View

import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.common.base.BaseDialog
import com.quatetia.seeplusearn.common.constants.BehaviorTrigger
import com.quatetia.seeplusearn.databinding.BigTreasure2Binding

/**
 * 大宝箱翻倍弹窗
 *
 * @param context 上下文
 * @param totalCoins 普通奖励金额
 * @param doubleCoins 翻倍后的金额
 * @param onDouble 点击立即翻倍回调
 * @param onClose 关闭回调
 * @param canDouble 是否显示翻倍按钮
 */
class BigTreasure2Dialog(
    context: Context,
    private val totalCoins: Long,
    private val doubleCoins: Long,
    private val onDouble: (() -> Unit)? = null,
    private val onClose: (() -> Unit)? = null,
    private val canDouble: Boolean = true
) : BaseDialog<BigTreasure2Binding>(context, R.style.FullScreenDialog) {

    override fun getViewBinding(inflater: LayoutInflater): BigTreasure2Binding {
        return BigTreasure2Binding.inflate(inflater)
    }

    override fun initData() {
        setCanceledOnTouchOutside(false)

        // 缩放弹窗内容，使用231作为基准宽度
        scaleDialogContent(binding.dialogContent, 231)

        // 设置普通奖励金额
        binding.bigCoinText.text = "恭喜获得${totalCoins}金币"

        // 设置翻倍金额
        val typeface = Typeface.createFromAsset(context.assets, "zihunxingmouhei_trial.ttf")
        binding.bigDoubleCoin.text = doubleCoins.toString()
        // createFromAsset loads the font from assets each time data is set up, and it throws if
        // the asset file is missing.
        binding.bigDoubleCoin.typeface = typeface

        // 不可翻倍时隐藏翻倍按钮
        if (!canDouble) {
            // With canDouble false, only the close button is offered, so onDouble can never run
            // from this dialog.
            binding.doubleCommit.visibility = View.GONE
        }

        // 行为记录 - 二次弹窗展示
        App.adsViewModel.behaviorAdd(
            BehaviorTrigger.BIG_BOX_DOUBLE_SHOW.value,
            "other", "show", "大宝箱翻倍弹窗", "dialog", "大宝箱翻倍弹窗", "曝光", "",
            doubleCoins.toString()
        )
    }

    override fun initClick() {
        // 关闭按钮
        binding.close.setOnClickListener {
            // Dismissal starts before onClose, so the callback runs with this dialog already
            // closing.
            dismissDialog()
            onClose?.invoke()
        }

        // 立即翻倍按钮
        binding.doubleCommit.setOnClickListener {
            // 行为记录 - 二次弹窗点击
            App.adsViewModel.behaviorAdd(
                BehaviorTrigger.BIG_BOX_DOUBLE_CLICK.value,
                "other", "click", "大宝箱翻倍弹窗", "dialog", "大宝箱翻倍弹窗", "立即翻倍", "", ""
            )
            // The dialog stays open here; closing it after doubling is left to whoever handles
            // onDouble.
            onDouble?.invoke()
        }
    }
}
