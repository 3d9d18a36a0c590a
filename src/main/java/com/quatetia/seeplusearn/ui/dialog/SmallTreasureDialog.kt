/*
 * Shows the coins won from a small treasure box and the amount doubling would give. Exposure,
 * close and double clicks are reported as behavior events through App.adsViewModel. initData fills
 * in the texts, hides the double button when canDouble is false and schedules the canvas scaling.
 * initClick wires the buttons: close dismisses the dialog before calling onClose, while the double
 * button only calls onDouble and leaves the dialog open.
 */
package com.quatetia.seeplusearn.ui.dialog

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup

import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.common.base.BaseDialog
import com.quatetia.seeplusearn.common.constants.BehaviorTrigger
import com.quatetia.seeplusearn.common.utils.LogUtil
import com.quatetia.seeplusearn.databinding.SmallTreasureBinding

/**
 * 小宝箱翻倍完成弹框
 *
 * @param context 上下文
 * @param totalCoins 总获金币
 * @param doubleCoins 双倍奖励金币
 * @param onDouble 点击立即翻倍回调
 * @param onClose 点击关闭回调
 * @param canDouble 是否允许翻倍（默认 true）
 */
class SmallTreasureDialog(
    context: Context,
    private val totalCoins: Long,
    private val doubleCoins: Long,
    private val onDouble: (() -> Unit)? = null,
    private val onClose: (() -> Unit)? = null,
    private val canDouble: Boolean = true
) : BaseDialog<SmallTreasureBinding>(context, R.style.FullScreenDialog) {

    override fun getViewBinding(inflater: LayoutInflater): SmallTreasureBinding {
        return SmallTreasureBinding.inflate(inflater)
    }

    override fun initData() {
        setCanceledOnTouchOutside(false)
        binding.smallCoinText.text = "恭喜获得${totalCoins}金币"
        // The font is loaded from assets each time initData runs and is applied only to the
        // doubled coin amount.
        var typeface = Typeface.createFromAsset(context.getAssets(), "zihunxingmouhei_trial.ttf")
        binding.smallDoubleCoin.text = doubleCoins.toString()
        binding.smallDoubleCoin.setTypeface(typeface)
        if (!canDouble) {
            binding.doubleCommit.visibility = android.view.View.GONE
        }
        scaleTreasureCanvas()
        // Only the exposure event carries totalCoins as its last argument. The close and click
        // events leave it empty.
        App.adsViewModel.behaviorAdd(
            BehaviorTrigger.SMALL_BOX_DOUBLE_SHOW.value,
            "other",
            "show", "小宝箱翻倍弹窗",
            "dialog", "小宝箱翻倍弹窗", "曝光","",totalCoins.toString()
        )
    }

    /**
     * 宝箱画布按屏幕宽度比例缩放（max 1.4）；放大部分的额外高度用 bottomMargin 推开下方内容，避免重叠。
     */
    private fun scaleTreasureCanvas() {
        // Posted so the canvas has a measured width and height before the pivot and overflow are
        // computed.
        binding.treasureCanvas.post {
            val metrics = context.resources.displayMetrics
            val screenW = metrics.widthPixels
            // The scale is 72% of the screen width over a 231dp reference width, capped at 1.4.
            // For example, 1080px at density 3 gives 777.6 / 693 ≈ 1.12. A 1440px screen at
            // density 2 gives 1036.8 / 462 ≈ 2.24, which is capped to 1.4.
            val scale = (screenW * 0.72f / (231f * metrics.density)).coerceAtMost(1.4f)
            binding.treasureCanvas.pivotX = binding.treasureCanvas.width / 2f
            // A top-centre pivot keeps the top edge in place, so the canvas grows downward and
            // evenly to both sides.
            binding.treasureCanvas.pivotY = 0f
            binding.treasureCanvas.scaleX = scale
            binding.treasureCanvas.scaleY = scale
            // Scaling does not change layout size, so the extra height is added as bottom margin.
            // For example, a 300px canvas at 1.12 gets 36px. A scale below 1 gives a negative
            // value, which is clamped to 0.
            val overflowPx = ((binding.treasureCanvas.height * (scale - 1f)).toInt()).coerceAtLeast(0)
            val lp = binding.treasureCanvas.layoutParams as ViewGroup.MarginLayoutParams
            lp.bottomMargin = overflowPx
            binding.treasureCanvas.layoutParams = lp
            LogUtil.d(
                "SmallTreasureDialog",
                "scale=$scale screenW=$screenW overflowPx=$overflowPx"
            )
        }
    }

    override fun initClick() {
        binding.close.setOnClickListener {
            App.adsViewModel.behaviorAdd(
                BehaviorTrigger.SMALL_BOX_DOUBLE_CLOSE.value,
                "other",
                "close", "小宝箱翻倍弹窗",
                "dialog", "小宝箱翻倍弹窗", "关闭","",""
            )
            dismissDialog()
            onClose?.invoke()
        }
        binding.doubleCommit.setOnClickListener {
            App.adsViewModel.behaviorAdd(
                BehaviorTrigger.SMALL_BOX_DOUBLE_CLICK.value,
                "other",
                "click", "小宝箱翻倍弹窗",
                "dialog", "小宝箱翻倍弹窗", "立即翻倍","",""
            )
            onDouble?.invoke()
        }
    }
}
