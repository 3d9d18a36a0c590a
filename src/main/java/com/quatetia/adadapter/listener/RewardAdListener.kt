/*
 * Receives reward ad events from load failure through show, click, skip, video error, completion,
 * reward and close; only onAdLoadError carries no ad info.
 */
package com.quatetia.adadapter.listener

import android.os.Bundle
import com.quatetia.adadapter.model.AdEcpmInfo

interface RewardAdListener {
    fun onAdLoadError(errorCode: Int, errorMsg: String)
    fun onAdShow(adEcpmInfo: AdEcpmInfo?, transId: String?)
    fun onAdClick(adEcpmInfo: AdEcpmInfo?, transId: String?)
    fun onSkippedVideo(adEcpmInfo: AdEcpmInfo?, transId: String?)
    /**
     * Delivers the reward outcome; extraInfo is an optional Android Bundle.
     */
    fun onReward(adEcpmInfo: AdEcpmInfo?, transId: String?, isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?)
    fun onVideoError(adEcpmInfo: AdEcpmInfo?, transId: String?)
    fun onVideoComplete(adEcpmInfo: AdEcpmInfo?, transId: String?)
    fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?)
}
