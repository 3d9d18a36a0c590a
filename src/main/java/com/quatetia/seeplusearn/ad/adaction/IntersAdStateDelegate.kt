/*
 * Reports interstitial events through AdsViewModel.uploadAdBehavior in the same form as the banner
 * delegate, and also drives IntersTimer and an optional loading dialog. Showing any ad through
 * this listener cancels the global countdown, whatever startTimer is. On close, only instances
 * built with startTimer = true call IntersTimer.notifyAdClosed to begin the next round;
 * IntersTimer builds one such anonymous subclass for its global-time trigger. Callbacks given a
 * null AdEcpmInfo report nothing, and requestId falls back to an id fixed per instance when it is
 * missing or "0".
 */
package com.quatetia.seeplusearn.ad.adaction

import android.app.Dialog

import com.quatetia.adadapter.AdType
import com.quatetia.adadapter.listener.InterstitialAdListener
import com.quatetia.adadapter.model.AdEcpmInfo
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.ad.AdBehavior
import com.quatetia.seeplusearn.ad.Config
import com.quatetia.seeplusearn.ad.IntersTimer
import com.quatetia.seeplusearn.common.utils.LogUtil
import com.quatetia.seeplusearn.common.utils.mainHandler
import com.quatetia.seeplusearn.viewmodel.ad.AdsViewModel

import java.util.UUID

/**
 * 插屏回调事件处理
 *
 * @param triggerPoint 触发点
 * @param groupId 组id
 * @param isPreAd 是否是预加载广告
 * @param loadingDialog 广告加载动画
 */
open class IntersAdStateDelegate(
    protected val viewModel: AdsViewModel,
    private val triggerPoint: String,
    private val groupId: String = UUID.randomUUID().toString(),
    private val isPreAd: Boolean = false,
    private val lookAdNum: Int = 0,
    private val loadingDialog: Dialog? = null,
    /** 为 true 时，广告关闭后自动通知 IntersTimer 开启下一轮计时 */
    private val startTimer: Boolean = false,
) : InterstitialAdListener {

    private val TAG = "IntersAdStateDelegate"

    /**
     * Visible to subclasses. It holds one value per instance and is stamped on every event this
     * delegate reports.
     */
    protected val adUniqueId = UUID.randomUUID().toString()
    private val fallbackRequestId = UUID.randomUUID().toString()

    // 上报广告请求埋点
    fun onAdRequest() {
        val adEcpmInfo = AdEcpmInfo()
        adEcpmInfo.adUniqueId = adUniqueId
        adEcpmInfo.adType = AdType.INTERSTITIAL.id
        adEcpmInfo.placementId = Config.getInsertAdId()
        LogUtil.d(TAG, "onAdRequest -> adEcpmInfo: $adEcpmInfo")
        viewModel.uploadAdBehavior(
            groupId,
            triggerPoint,
            AdBehavior.AD_REQUEST.type,
            App.instance.packageName,
            lookAdNum,
            isPreAd,
            adEcpmInfo
        )
    }

    override fun onAdShow(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        // Runs before the null check, so the global countdown stops even when the SDK passes no
        // AdEcpmInfo. In that case the loading dialog below stays open.
        IntersTimer.cancel()
        adEcpmInfo ?: return
        adEcpmInfo.adUniqueId = adUniqueId
        if (adEcpmInfo.requestId.isNullOrEmpty() || adEcpmInfo.requestId == "0") {
            adEcpmInfo.requestId = fallbackRequestId
        }
        LogUtil.d(TAG, "onAdShow -> adEcpmInfo: $adEcpmInfo, transId: $transId")

        // Closes the caller's loading animation once the ad is on screen.
        loadingDialog?.dismiss()
        // The show event is uploaded 100 ms later on mainHandler, as in the banner delegate.
        mainHandler.postDelayed({
            viewModel.uploadAdBehavior(
                groupId,
                triggerPoint,
                AdBehavior.AD_SHOW.type,
                App.instance.packageName,
                lookAdNum,
                isPreAd,
                adEcpmInfo
            )
        }, 100)
    }

    override fun onAdClick(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        adEcpmInfo ?: return

        adEcpmInfo.adUniqueId = adUniqueId
        if (adEcpmInfo.requestId.isNullOrEmpty() || adEcpmInfo.requestId == "0") {
            adEcpmInfo.requestId = fallbackRequestId
        }
        // The log label here reads onAdVideoBarClick, not onAdClick, so search the logs under that
        // name.
        LogUtil.d(TAG, "onAdVideoBarClick -> adEcpmInfo: $adEcpmInfo, transId: $transId")
        viewModel.uploadAdBehavior(
            groupId,
            triggerPoint,
            AdBehavior.AD_CLICK.type,
            App.instance.packageName,
            lookAdNum,
            isPreAd,
            adEcpmInfo
        )
    }

    /**
     * A skip is reported as AD_SKIP and does not touch IntersTimer, so restarting the global
     * countdown is left to onAdClose.
     */
    override fun onSkippedVideo(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        adEcpmInfo ?: return

        adEcpmInfo.adUniqueId = adUniqueId
        if (adEcpmInfo.requestId.isNullOrEmpty() || adEcpmInfo.requestId == "0") {
            adEcpmInfo.requestId = fallbackRequestId
        }
        LogUtil.d(TAG, "onSkippedVideo -> adEcpmInfo: $adEcpmInfo, transId: $transId")
        viewModel.uploadAdBehavior(
            groupId,
            triggerPoint,
            AdBehavior.AD_SKIP.type,
            App.instance.packageName,
            lookAdNum,
            isPreAd,
            adEcpmInfo
        )
    }

    /**
     * Video completion is neither logged nor reported.
     */
    override fun onVideoComplete(adEcpmInfo: AdEcpmInfo?, transId: String?) {

    }

    override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        adEcpmInfo ?: return

        adEcpmInfo.adUniqueId = adUniqueId
        if (adEcpmInfo.requestId.isNullOrEmpty() || adEcpmInfo.requestId == "0") {
            adEcpmInfo.requestId = fallbackRequestId
        }
        LogUtil.d(TAG, "onAdClose -> adEcpmInfo: $adEcpmInfo, transId: $transId")
        viewModel.uploadAdBehavior(
            groupId,
            triggerPoint,
            AdBehavior.AD_CLOSE.type,
            App.instance.packageName,
            lookAdNum,
            isPreAd,
            adEcpmInfo
        )
        // Reached only after a non-null close has been reported. A close with null AdEcpmInfo
        // returns early above, which leaves the restart to IntersTimer's 70 s fallback check.
        if (startTimer) IntersTimer.notifyAdClosed()
    }
}
