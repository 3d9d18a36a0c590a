/*
 * Drives a reward ad and reports its outcome to its creator through shared Ref holders and
 * callbacks. Show, close, load error and video error each mark adResolved, remove the pending
 * timeout runnable and dismiss the loading dialog. The last three also show the treasure float
 * again. Load and video errors always call onAdFailed, while close calls it only if no valid
 * reward arrived. A valid reward sets rewardArrived and passes the ad info and the id held in
 * rewardUniqueId to onReward.
 */
package com.quatetia.seeplusearn.ui.activity.video

import android.os.Bundle
import android.os.Handler
import com.quatetia.adadapter.model.AdEcpmInfo
import com.quatetia.seeplusearn.ad.adaction.RewardAdStateDelegate
import com.quatetia.seeplusearn.common.utils.ToastUtil
import com.quatetia.seeplusearn.view.treasure.TreasureFloatManager
import com.quatetia.seeplusearn.viewmodel.ad.AdsViewModel
import kotlin.jvm.internal.Ref

class TreasureRewardAdDelegate(
    private val rewardUniqueId: Ref.ObjectRef<String?>,
    private val adResolved: Ref.BooleanRef,
    private val adTimeoutHandler: Handler,
    private val timeoutRunnable: Runnable,
    private val activity: VideoPlayDetailsActivity,
    private val onAdShown: (() -> Unit)?,
    private val rewardArrived: Ref.BooleanRef,
    private val onReward: (AdEcpmInfo, String) -> Unit,
    private val onAdFailed: (() -> Unit)?,
    model: AdsViewModel,
    triggerValue: String
) : RewardAdStateDelegate(model, triggerValue) {

    override fun onAdShow(info: AdEcpmInfo?, transId: String?) {
        // Keeps the id already held when the show callback carries none, so onReward still has
        // something to pass.
        rewardUniqueId.element = transId ?: rewardUniqueId.element
        super.onAdShow(info, transId)
        adResolved.element = true
        // Removing the callback stops the pending timeout runnable from running once the ad has
        // shown.
        adTimeoutHandler.removeCallbacks(timeoutRunnable)
        activity.dismissLoadingDialog()
        onAdShown?.invoke()
    }

    override fun onReward(info: AdEcpmInfo?, transId: String?, isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
        super.onReward(info, transId, isRewardValid, rewardType, extraInfo)
        if (isRewardValid) {
            rewardArrived.element = true
            // Reaching this point needs non-null info, and a missing id is passed as an empty
            // string.
            onReward(info!!, rewardUniqueId.element ?: "")
        }
    }

    override fun onAdClose(info: AdEcpmInfo?, transId: String?) {
        super.onAdClose(info, transId)
        adResolved.element = true
        adTimeoutHandler.removeCallbacks(timeoutRunnable)
        activity.dismissLoadingDialog()
        TreasureFloatManager.showFloat()
        // closed without a valid reward counts as a failure
        if (!rewardArrived.element) {
            onAdFailed?.invoke()
        }
    }

    override fun onAdLoadError(errorCode: Int, errorMsg: String) {
        super.onAdLoadError(errorCode, errorMsg)
        adResolved.element = true
        adTimeoutHandler.removeCallbacks(timeoutRunnable)
        activity.dismissLoadingDialog()
        TreasureFloatManager.showFloat()
        // Unlike onAdClose, a load error reports failure without checking rewardArrived.
        onAdFailed?.invoke()
    }

    override fun onVideoError(info: AdEcpmInfo?, transId: String?) {
        super.onVideoError(info, transId)
        adResolved.element = true
        adTimeoutHandler.removeCallbacks(timeoutRunnable)
        activity.dismissLoadingDialog()
        TreasureFloatManager.showFloat()
        // A video error shows a retry toast and then reports failure, whatever rewardArrived
        // holds.
        ToastUtil.showMessage("广告获取失败，请重试")
        onAdFailed?.invoke()
    }
}
