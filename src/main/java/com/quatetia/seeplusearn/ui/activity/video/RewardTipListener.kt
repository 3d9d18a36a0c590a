/*
 * On confirm, shows a reward ad through a CompletionRewardAdDelegate built from the activity's ad
 * view model, the CUIGENG trigger value and the loading dialog, passing App.isVip along. Cancel
 * does nothing.
 */
package com.quatetia.seeplusearn.ui.activity.video

import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.ad.AdShowManager
import com.quatetia.seeplusearn.ad.AdTrigger
import com.quatetia.seeplusearn.ui.dialog.TipDialog

class RewardTipListener(private val activity: VideoPlayDetailsActivity) :
    TipDialog.TipListener {

    override fun close() {
        //取消操作
    }

    override fun sure() {
        AdShowManager.showRewardAd(activity, CompletionRewardAdDelegate(activity.adsViewModel,
            AdTrigger.CUIGENG.value, activity.loadingDialog), App.isVip)
    }
}
