/*
 * Bridges RewardAdManager reward video callbacks to a RewardAdListener and converts EcpmInfo to
 * AdEcpmInfo for every event that carries one. Load errors pass through with only their code and
 * message. Clicks arrive as video bar clicks and leave as onAdClick. Reward-arrived data is
 * forwarded in full, while reward verification results stop here.
 */
package com.quatetia.adadapter.provider

import android.os.Bundle
import com.quatetia.adadapter.listener.RewardAdListener
import com.quatetia.takuad.EcpmInfo
import com.quatetia.takuad.RewardAdManager

/**
 * TakuAd SDK RewardADShowListener 适配器
 * RewardADShowListener 额外有 onAdLoadError 回调
 */
internal class ShowRewardAdListener(
    private val listener: RewardAdListener
) : RewardAdManager.RewardADShowListener {

    /**
     * No EcpmInfo exists for this event, so the error code and message are passed on without any
     * conversion.
     */
    override fun onAdLoadError(errorCode: Int, errorMsg: String) {
        listener.onAdLoadError(errorCode, errorMsg)
    }

    override fun onAdShow(ecpmInfo: EcpmInfo, transId: String?) {
        listener.onAdShow(ecpmInfo.toAdEcpmInfo(), transId)
    }

    override fun onAdClose(ecpmInfo: EcpmInfo, transId: String?) {
        listener.onAdClose(ecpmInfo.toAdEcpmInfo(), transId)
    }

    override fun onAdVideoBarClick(ecpmInfo: EcpmInfo, transId: String?) {
        listener.onAdClick(ecpmInfo.toAdEcpmInfo(), transId)
    }

    override fun onVideoComplete(ecpmInfo: EcpmInfo, transId: String?) {
        listener.onVideoComplete(ecpmInfo.toAdEcpmInfo(), transId)
    }

    override fun onVideoError(ecpmInfo: EcpmInfo, transId: String?) {
        listener.onVideoError(ecpmInfo.toAdEcpmInfo(), transId)
    }

    override fun onRewardArrived(
        ecpmInfo: EcpmInfo,
        transId: String?,
        isRewardValid: Boolean,
        rewardType: Int,
        extraInfo: Bundle?
    ) {
        // All five values keep the SDK's order, so the listener's onReward takes them in that same
        // order, and a null extraInfo is forwarded as is.
        listener.onReward(ecpmInfo.toAdEcpmInfo(), transId, isRewardValid, rewardType, extraInfo)
    }

    override fun onSkippedVideo(ecpmInfo: EcpmInfo, transId: String?) {
        listener.onSkippedVideo(ecpmInfo.toAdEcpmInfo(), transId)
    }

    override fun onRewardVerify(
        ecpmInfo: EcpmInfo,
        transId: String?,
        rewardVerify: Boolean,
        rewardAmount: Int,
        rewardName: String?,
        errorCode: Int,
        errorMsg: String?
    ) {
        // 奖励校验结果不向外转发
    }
}
