/*
 * Shows a full-screen image dialog that neither back nor outside taps can cancel, and both of its
 * controls end by throwing an uncaught RuntimeException. The close button throws at once. Tapping
 * the image first shows a rewarded ad through AdShowManager with a RewardAdStateDelegate, and
 * throws only after that ad closes, posted to the main thread. The AdsViewModel is created with
 * the dialog and handed to the delegate.
 */
package com.quatetia.seeplusearn.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.LinearLayout

import com.quatetia.adadapter.model.AdEcpmInfo
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.ad.AdShowManager
import com.quatetia.seeplusearn.ad.AdTrigger
import com.quatetia.seeplusearn.ad.adaction.RewardAdStateDelegate
import com.quatetia.seeplusearn.common.base.BaseDialog
import com.quatetia.seeplusearn.common.utils.getMainHandler
import com.quatetia.seeplusearn.databinding.CrashDialogLayoutBinding
import com.quatetia.seeplusearn.viewmodel.ad.AdsViewModel

class CrashDialog(context: Context) : BaseDialog<CrashDialogLayoutBinding>(context, R.style.FullScreenDialog) {
    /**
     * One instance per dialog, passed to every delegate that jumpRewardAndCrashOnBack builds.
     */
    private val adsViewModel= AdsViewModel()
    override fun getViewBinding(inflater: LayoutInflater): CrashDialogLayoutBinding {
        return CrashDialogLayoutBinding.inflate(inflater)
    }

    override fun initData() {
        setCanceledOnTouchOutside(false)
        // With back-key cancelling also off, only the two click handlers can end the dialog.
        setCancelable(false)
        val widthPixels = context.resources.displayMetrics.widthPixels
        // The image is as wide as the screen, and its height wraps its content.
        binding.iv.layoutParams = LinearLayout.LayoutParams(widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    override fun initClick() {
        binding.ivClose.setOnClickListener { crash() }
        binding.iv.setOnClickListener { jumpRewardAndCrashOnBack() }
    }

    override fun show() {
        super.show()
        window?.apply {
            // These are set after super.show(), so the window covers the whole screen, is centred,
            // and has a transparent backdrop.
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setGravity(Gravity.CENTER)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * 点击 iv：先弹激励广告，广告关闭后在主线程触发 crash。
     */
    private fun jumpRewardAndCrashOnBack() {
        val adDelegate = object : RewardAdStateDelegate(
            viewModel = adsViewModel,
            triggerPoint = AdTrigger.OUT_REWARDED.value,
        ) {
            override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
                super.onAdClose(adEcpmInfo, transId)
                // Posting moves the throw onto the main thread's queue after onAdClose returns,
                // rather than throwing inside the ad callback.
                getMainHandler().post { crash() }
            }
        }
        // Without an Activity, no ad is shown, nothing is thrown, and the dialog stays up.
        val activity = App.getActivityFromContext(context) ?: return
        AdShowManager.showRewardAd(activity, adDelegate, false)
    }

    /**
     * 故意抛出一个未捕获异常，会让 app 闪退。
     */
    private fun crash(): Nothing {
        // The Nothing return type tells the compiler that callers never continue past this call.
        throw RuntimeException("CrashDialog: forced crash")
    }


}
