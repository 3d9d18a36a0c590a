/*
 * Reports reward video stages to AdsViewModel.uploadAdBehavior. It also keeps the treasure float
 * and an optional loading dialog in step with the ad. Show hides and pauses the float, while load
 * error, video error and close show and resume it. The error, show, skip and close callbacks
 * dismiss the dialog. onAdRequest clears isRewardArrived, a valid onReward sets it, and onAdClose
 * reads it to pick a close or a skip report, so an instance reused for another showing needs
 * onAdRequest again first.
 */
package com.quatetia.seeplusearn.ad.adaction

import android.app.Dialog
import android.os.Bundle
import com.quatetia.adadapter.AdType
import com.quatetia.adadapter.listener.RewardAdListener
import com.quatetia.adadapter.model.AdEcpmInfo
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.ad.AdBehavior
import com.quatetia.seeplusearn.ad.Config
import com.quatetia.seeplusearn.common.utils.LogUtil
import com.quatetia.seeplusearn.common.utils.mainHandler
import com.quatetia.seeplusearn.common.utils.ToastUtil
import com.quatetia.seeplusearn.view.treasure.TreasureFloatManager
import com.quatetia.seeplusearn.viewmodel.ad.AdsViewModel
import java.util.UUID

/**
 * Open, with protected viewModel, groupId, adUniqueId and isRewardArrived, so subclasses can read
 * or change them. Because adUniqueId is a var, a replaced value appears in every report made after
 * the change.
 */
open class RewardAdStateDelegate(
    protected val viewModel: AdsViewModel,
    private val triggerPoint: String,
    protected val groupId: String = UUID.randomUUID().toString(),
    private val isPreAd: Boolean = false,
    private val lookAdNum: Int = -1,
    private val loadingDialog: Dialog? = null
) : RewardAdListener {
    private val TAG = "RewardAdStateDelegate"
    /**
     * Written into every reported AdEcpmInfo, replacing the adapter's id, so all reports of one
     * showing match the request.
     */
    protected var adUniqueId = UUID.randomUUID().toString()
    private val fallbackRequestId = UUID.randomUUID().toString()
    /**
     * False until onReward arrives with a valid reward; in this class only onAdRequest sets it
     * back to false.
     */
    protected var isRewardArrived = false

    /**
     * Does nothing when no dialog was passed in.
     */
    fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * 广告请求
     */
    fun onAdRequest() {
        // Clears the flag left by an earlier showing; otherwise a close with no new reward would
        // still be reported as AD_CLOSE.
        isRewardArrived = false
        val adEcpmInfo = AdEcpmInfo().apply {
            this.adUniqueId = this@RewardAdStateDelegate.adUniqueId
            this.adType = AdType.REWARD.id
            this.placementId = Config.getRewardPlacementID()
        }
        LogUtil.d("RewardAdStateDelegate","onAdRequest -> adEcpmInfo: $adEcpmInfo")
        viewModel.uploadAdBehavior(
            groupId, triggerPoint,AdBehavior.AD_REQUEST.type, App.instance.packageName, lookAdNum, isPreAd, adEcpmInfo
        )
    }

    /**
     * Restores the float and drops the dialog but uploads nothing, so the request report gets no
     * matching show or close.
     */
    override fun onAdLoadError(errorCode: Int, errorMsg: String) {
        LogUtil.d(TAG, "onAdLoadError -> errorCode: $errorCode, errorMsg: $errorMsg")
        TreasureFloatManager.showFloat()
        TreasureFloatManager.resumeForAd()
        loadingDialog?.dismiss()
        ToastUtil.showMessage("广告加载中，请稍后重试！")
    }

    override fun onAdShow(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        // A null info returns before the float is hidden or the dialog dismissed, so those steps
        // depend on a non-null info too.
        adEcpmInfo ?: return
        LogUtil.d(TAG, "onAdShow -> adEcpmInfo: $adEcpmInfo, transId: $transId")
        TreasureFloatManager.hideFloat()
        TreasureFloatManager.pauseForAd()
        loadingDialog?.dismiss()
        adEcpmInfo.adUniqueId = this@RewardAdStateDelegate.adUniqueId
        if (adEcpmInfo.requestId.isNullOrEmpty() || adEcpmInfo.requestId == "0") {
            adEcpmInfo.requestId = fallbackRequestId
        }
        // Queued 100 ms on the main handler with the same object, unlike click, skip and close,
        // which upload immediately.
        mainHandler.postDelayed({
            viewModel.uploadAdBehavior(
                groupId, triggerPoint, AdBehavior.AD_SHOW.type, App.instance.packageName, lookAdNum, isPreAd, adEcpmInfo
            )
        }, 100)
    }

    override fun onAdClick(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        adEcpmInfo ?: return
        LogUtil.d(TAG, "onAdClick -> adEcpmInfo: $adEcpmInfo, transId: $transId")
        adEcpmInfo.adUniqueId = this@RewardAdStateDelegate.adUniqueId
        if (adEcpmInfo.requestId.isNullOrEmpty() || adEcpmInfo.requestId == "0") {
            adEcpmInfo.requestId = fallbackRequestId
        }
        viewModel.uploadAdBehavior(
            groupId, triggerPoint, AdBehavior.AD_CLICK.type, App.instance.packageName, lookAdNum, isPreAd, adEcpmInfo
        )
    }

    /**
     * Uploads AD_SKIP but leaves the float hidden and paused; only close or an error restores it.
     */
    override fun onSkippedVideo(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        adEcpmInfo ?: return
        LogUtil.d(TAG, "onSkippedVideo -> adEcpmInfo: $adEcpmInfo, transId: $transId")
        loadingDialog?.dismiss()
        adEcpmInfo.adUniqueId = this@RewardAdStateDelegate.adUniqueId
        if (adEcpmInfo.requestId.isNullOrEmpty() || adEcpmInfo.requestId == "0") {
            adEcpmInfo.requestId = fallbackRequestId
        }
        viewModel.uploadAdBehavior(
            groupId, triggerPoint, AdBehavior.AD_SKIP.type, App.instance.packageName, lookAdNum, isPreAd, adEcpmInfo
        )
    }

    override fun onReward(
        adEcpmInfo: AdEcpmInfo?,
        transId: String?,
        isRewardValid: Boolean,
        rewardType: Int,
        extraInfo: Bundle?
    ) {
        // A null info returns before the flag can be set, so even a valid reward is then not
        // recorded.
        adEcpmInfo ?: return
        LogUtil.d(TAG, "onReward -> adEcpmInfo: $adEcpmInfo, transId: $transId, isRewardValid: $isRewardValid, rewardType: $rewardType, extraInfo: $extraInfo")
        adEcpmInfo.adUniqueId = this@RewardAdStateDelegate.adUniqueId
        if (adEcpmInfo.requestId.isNullOrEmpty() || adEcpmInfo.requestId == "0") {
            adEcpmInfo.requestId = fallbackRequestId
        }
        // An invalid reward leaves the flag unchanged, so an earlier valid reward in the same
        // showing still counts. No upload happens here.
        if (isRewardValid) {
            isRewardArrived = true
        }
    }

    /**
     * No null check on adEcpmInfo here, and nothing is uploaded. The float and dialog handling
     * match onAdLoadError.
     */
    override fun onVideoError(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        LogUtil.d(TAG, "onVideoError -> adEcpmInfo: $adEcpmInfo, transId: $transId")
        TreasureFloatManager.showFloat()
        TreasureFloatManager.resumeForAd()
        loadingDialog?.dismiss()
        ToastUtil.showMessage("广告获取失败，请稍后重试！")
    }

    /**
     * Logs only; a finished video changes no state and is not reported.
     */
    override fun onVideoComplete(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        LogUtil.d(TAG, "onVideoComplete -> adEcpmInfo: $adEcpmInfo, transId: $transId")
    }

    override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        adEcpmInfo ?: return
        LogUtil.d(TAG, "onAdClose -> adEcpmInfo: $adEcpmInfo, transId: $transId")
        TreasureFloatManager.showFloat()
        TreasureFloatManager.resumeForAd()
        loadingDialog?.dismiss()
        adEcpmInfo.adUniqueId = this@RewardAdStateDelegate.adUniqueId
        if (adEcpmInfo.requestId.isNullOrEmpty() || adEcpmInfo.requestId == "0") {
            adEcpmInfo.requestId = fallbackRequestId
        }
        // Example: request, show, valid onReward, close uploads REQUEST, SHOW, CLOSE. With no
        // valid reward, close uploads AD_SKIP instead. If onSkippedVideo came first, that gives
        // two AD_SKIP uploads for the showing.
        if (isRewardArrived) {
            viewModel.uploadAdBehavior(
                groupId, triggerPoint, AdBehavior.AD_CLOSE.type, App.instance.packageName, lookAdNum, isPreAd, adEcpmInfo
            )
        } else {
            viewModel.uploadAdBehavior(
                groupId, triggerPoint, AdBehavior.AD_SKIP.type, App.instance.packageName, lookAdNum, isPreAd, adEcpmInfo
            )
        }
    }
}
