/*
 * Shows the coins just earned and the amount after doubling, both in a custom font, with a close
 * button and a continue button. The continue button chooses by the doubled flag: while it is
 * false, it only calls onDouble and keeps the dialog open; when it is true, it acts like close,
 * dismissing and then calling onClose. onDoubleSuccess lets the caller close the dialog from
 * outside, which also fires onClose.
 */
package com.quatetia.seeplusearn.ui.dialog

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater

import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.common.base.BaseDialog
import com.quatetia.seeplusearn.databinding.CoinDoubleDialogBinding

/**
 * 金币翻倍弹窗
 *
 * 显示获得金币金额和翻倍后金额，可点击翻倍
 *
 * @param context 上下文
 * @param obtainCoins 原始获得的金币数量
 * @param doubleCoins 翻倍后的金币数量
 * @param onClose 关闭回调
 * @param onDouble 点击翻倍按钮回调，不传则弹窗内不做任何处理
 */
class CoinDoubleDialog(
    context: Context,
    private val obtainCoins: Long,
    private val doubleCoins: Long,
    private val onClose: (() -> Unit)? = null,
    private val onDouble: (() -> Unit)? = null
) : BaseDialog<CoinDoubleDialogBinding>(context, R.style.FullScreenDialog) {

    // 翻倍是否成功（用于判断按钮点击行为）
    private var doubled = false

    override fun getViewBinding(inflater: LayoutInflater): CoinDoubleDialogBinding {
        return CoinDoubleDialogBinding.inflate(inflater)
    }

    override fun initData() {
        setCanceledOnTouchOutside(false)

        // 缩放弹窗内容，使用277作为基准宽度
        scaleDialogContent(binding.dialogContent, 277)

        // 设置自定义字体
        val typeface = Typeface.createFromAsset(context.assets, "zihunxingmouhei_trial.ttf")

        // 展示获得的金币
        binding.tvTitleNum.text = obtainCoins.toString()
        // The same typeface object is applied to both amounts, so the font asset is read once per
        // setup.
        binding.tvTitleNum.typeface = typeface

        // 展示翻倍后的金币
        binding.tvSignTask.text = doubleCoins.toString()
        binding.tvSignTask.typeface = typeface
    }

    override fun initClick() {
        // 关闭按钮
        binding.ivClose.setOnClickListener {
            dismissDialog()
            onClose?.invoke()
        }

        // 立即翻倍/确定按钮
        binding.tvContinue.setOnClickListener {
            // If onDouble was not passed, tapping while doubled is false has no visible effect.
            if (doubled) {
                // 已翻倍成功，关闭弹窗
                dismissDialog()
                onClose?.invoke()
            } else {
                // 未翻倍，触发翻倍回调
                onDouble?.invoke()
            }
        }
    }

    /**
     * 翻倍成功回调：关闭弹窗并触发关闭回调
     */
    fun onDoubleSuccess(totalCoins: Long) {

        // Dismisses before calling onClose, the same order the close button uses.
        dismissDialog()
        onClose?.invoke()
    }
}
