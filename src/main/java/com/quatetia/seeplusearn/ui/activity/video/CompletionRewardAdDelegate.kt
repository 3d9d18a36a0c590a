/*
 * Tracks whether a valid reward has arrived, and shows a completion toast when the ad closes after
 * one. For the toast to appear, onReward must run before onAdClose. Both overrides call the base
 * delegate first.
 */
package com.quatetia.seeplusearn.ui.activity.video

import android.os.Bundle
import com.quatetia.adadapter.model.AdEcpmInfo
import com.quatetia.seeplusearn.ad.adaction.RewardAdStateDelegate
import com.quatetia.seeplusearn.common.utils.ToastUtil
import com.quatetia.seeplusearn.ui.dialog.LoadingDialog
import com.quatetia.seeplusearn.viewmodel.ad.AdsViewModel

class CompletionRewardAdDelegate(
    model: AdsViewModel,
    triggerValue: String,
    dialog: LoadingDialog
) : RewardAdStateDelegate(model, triggerValue, loadingDialog = dialog,
) {
    /**
     * Set to true only in onReward when the reward is valid. This class never clears it, so later
     * closes on the same instance also show the toast.
     */
    var isComplete: Boolean = false

    override fun onAdClose(info: AdEcpmInfo?, transId: String?) {
        super.onAdClose(info, transId)
        if (isComplete) {
            ToastUtil.showMessage("催更完成")
        }
    }

    override fun onReward(info: AdEcpmInfo?, transId: String?, isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
        super.onReward(info, transId, isRewardValid, rewardType, extraInfo)
        if (isRewardValid) {
            isComplete = true;
        }
    }


}
