/*
 * Shows one full-screen dialog in one of two layouts, chosen by Mode: an exchange result with a
 * formatted cash amount, or a sign-in task with an ad-progress counter. Callers build it only
 * through the companion factories, which fill the fields the other mode ignores with zeros or
 * null. initData and initClick both read binding, so they rely on getViewBinding having produced
 * it first. adCurrent and adTotal are mutable state shared by updateAdProgress and
 * updateProgressText, so the counter can change while the dialog stays open.
 */
package com.quatetia.seeplusearn.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import java.util.Locale

import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.common.base.BaseDialog
import com.quatetia.seeplusearn.common.utils.applyTitleGradient
import com.quatetia.seeplusearn.databinding.CoinSignDialogBinding

/**
 * 金币兑换 / 签到共用的对话框，只做文案 + 点击回调绑定。提供两个工厂：
 *   - CoinSignDialog.exchange(...)：金币兑换成功，展示兑换金额
 *   - CoinSignDialog.signIn(...)：签到任务，展示 (current/total) 进度
 *
 * @param gainedCash exchange 用的金额；sign_in 时忽略
 * @param adCurrent / adTotal sign_in 用的进度显示；exchange 时忽略
 * @param onContinue exchange：点继续按钮触发；关闭时作为 onClose 的兜底
 * @param onClose 关闭回调；为 null 时使用 onContinue
 * @param onSignInAction sign_in：点按钮触发
 */
class CoinSignDialog private constructor(
    context: Context,
    private val mode: Mode,
    private val gainedCash: Double,
    private var adCurrent: Int,
    private var adTotal: Int,
    private val onContinue: (() -> Unit)?,
    private val onClose: (() -> Unit)? = null,
    private val onSignInAction: (() -> Unit)?,
) : BaseDialog<CoinSignDialogBinding>(context, R.style.FullScreenDialog) {

    /**
     * The mode is fixed by the factory and is read both when filling the views and on every
     * main-button click.
     */
    enum class Mode { EXCHANGE, SIGN_IN }

    companion object {
        /**
         * The ad counters are zeroed because only SIGN_IN reads them.
         */
        fun exchange(
            context: Context,
            gainedCash: Double,
            onContinue: (() -> Unit)? = null,
            onClose: (() -> Unit)? = null,
        ): CoinSignDialog = CoinSignDialog(
            context = context,
            mode = Mode.EXCHANGE,
            gainedCash = gainedCash,
            adCurrent = 0,
            adTotal = 0,
            onContinue = onContinue,
            onClose = onClose,
            onSignInAction = null,
        )

        /**
         * The caller's onClose is passed in as onContinue while onClose stays null, so the close
         * button still reaches it through onClose ?: onContinue; the main button never calls it in
         * this mode.
         */
        fun signIn(
            context: Context,
            current: Int,
            total: Int,
            onSignInAction: () -> Unit,
            onClose: (() -> Unit)? = null,
        ): CoinSignDialog = CoinSignDialog(
            context = context,
            mode = Mode.SIGN_IN,
            gainedCash = 0.0,
            adCurrent = current,
            adTotal = total,
            onContinue = onClose,
            onSignInAction = onSignInAction,
        )
    }

    override fun getViewBinding(inflater: LayoutInflater): CoinSignDialogBinding {
        return CoinSignDialogBinding.inflate(inflater)
    }

    override fun initData() {
        // Outside taps do not dismiss, so closing normally goes through the buttons wired in
        // initClick.
        setCanceledOnTouchOutside(false)

        when (mode) {
            Mode.EXCHANGE -> {
                // 标题"金币兑换成功"，显示金额，隐藏进度行
                binding.ivCoin.setImageResource(R.drawable.big_coin)
                binding.tvTitle.text = "金币兑换成功"
                binding.tvTitle.applyTitleGradient()
                binding.llReward.visibility = View.VISIBLE
                binding.tvSignTask.visibility = View.GONE
                // For example, 12.0 shows as "12" and 0.456 shows as "0.46"; see formatCash.
                binding.tvAmount.text = formatCash(gainedCash)
                binding.tvAmount.typeface = Typeface.createFromAsset(context.assets, "zihunxingmouhei_trial.ttf")
                binding.tvAmount.setTextColor(Color.parseColor("#FF4A00"))
                binding.tvContinue.setImageResource(R.drawable.continue_coin)
            }
            Mode.SIGN_IN -> {
                // 标题"签到任务"，显示进度行，隐藏金额容器
                binding.ivCoin.setImageResource(R.drawable.rili)
                binding.tvTitle.text = "签到任务"
                binding.tvTitle.applyTitleGradient()
                binding.llReward.visibility = View.GONE
                binding.tvSignTask.visibility = View.VISIBLE
                // This shows whatever counts are stored now, including any set by updateAdProgress
                // before the dialog was shown.
                updateProgressText()
                binding.tvContinue.setImageResource(R.drawable.complete_now)
            }
        }
    }

    override fun initClick() {
        binding.ivClose.setOnClickListener {
            // The dialog is dismissed first, then onClose runs, or onContinue when onClose is
            // null; if both are null, nothing runs.
            dismissDialog()
            (onClose ?: onContinue)?.invoke()
        }
        binding.tvContinue.setOnClickListener {
            when (mode) {
                Mode.EXCHANGE -> {
                    dismissDialog()
                    onContinue?.invoke()
                }
                // The dialog stays open, so the caller can push new counts through
                // updateAdProgress after its action.
                Mode.SIGN_IN -> {
                    // sign_in 模式点击按钮不关闭弹窗，交给外部回调处理
                    onSignInAction?.invoke()
                }
            }
        }
    }

    /** 更新签到进度；弹窗显示中时立即刷新文案。 */
    fun updateAdProgress(current: Int, total: Int) {
        adCurrent = current
        adTotal = total
        // While hidden, only the fields change; the next updateProgressText call, such as the one
        // in initData, shows them.
        if (isShowing) updateProgressText()
    }

    private fun updateProgressText() {
        // With counts 2 and 5, the second line reads "(2/5)".
        binding.tvSignTask.text = "完成激励视频任务\n($adCurrent/$adTotal)"
    }

    /**
     * Whole values print without decimals, so 3.0 gives "3". Other values round to two places and
     * then drop trailing zeros and a bare dot, so 1.5 goes "1.50" to "1.5" and 1.999 goes "2.00"
     * to "2". Locale.US keeps the separator a dot.
     */
    private fun formatCash(value: Double): String = if (value == value.toLong().toDouble()) {
        value.toLong().toString()
    } else {
        "%.2f".format(Locale.US, value).trimEnd('0').trimEnd('.')
    }
}
