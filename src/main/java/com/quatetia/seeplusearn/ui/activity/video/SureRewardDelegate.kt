/*
 * Extends the reward-ad state delegate so that, after a rewarded ad reports a valid reward,
 * closing the ad starts playback in the video detail activity using the stored result string.
 * isComplete is set in onReward and read in onAdClose, so playback starts only if the valid reward
 * callback arrives before the close callback.
 */
package com.quatetia.seeplusearn.ui.activity.video

import android.os.Bundle
import com.quatetia.adadapter.model.AdEcpmInfo
import com.quatetia.seeplusearn.ad.adaction.RewardAdStateDelegate
import com.quatetia.seeplusearn.ui.dialog.LoadingDialog
import com.quatetia.seeplusearn.viewmodel.ad.AdsViewModel

class SureRewardDelegate(
    private val activity: VideoPlayDetailsActivity,
    private val result: String,
    model: AdsViewModel,
    placementId: String,
    dialog: LoadingDialog?
) : RewardAdStateDelegate(
    viewModel = model,
    triggerPoint = placementId,
    loadingDialog = dialog
) {

    /**
     * Stays false for invalid rewards and is never reset here.
     */
    var isComplete = false

    override fun onReward(
        info: AdEcpmInfo?,
        transId: String?,
        isRewardValid: Boolean,
        rewardType: Int,
        extraInfo: Bundle?,
    ) {
        super.onReward(info, transId, isRewardValid, rewardType, extraInfo)
        if (isRewardValid) {
            isComplete = true
        }
    }

    override fun onAdClose(info: AdEcpmInfo?, transId: String?) {
        super.onAdClose(info, transId)
        // A close with no valid reward leaves the player untouched; playManage must be non-null
        // here or the !! throws.
        if (isComplete) {
            activity.playManage!!.initPlay(result)
            activity.binding.videoView.player = activity.playManage!!.player
        }
    }
}
