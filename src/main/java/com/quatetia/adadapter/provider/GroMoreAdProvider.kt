/*
 * Adapts an ad mediation SDK from the com.zx.ad package to the app's AdProvider interface, so app
 * code never touches SDK types. initAdSdk copies placement ids from AdConfig into the SDK's
 * ADConfig and starts the SDK. Reward and interstitial ads are loaded and shown through the same
 * getInstance() object for each ad type, while splash, banner and feed ads have no load method
 * here and build their manager on each show call. Every show method passes the SDK an anonymous
 * listener that forwards each event to the app's listener, converting any EcpmInfo with
 * toAdEcpmInfo on the way.
 */
package com.quatetia.adadapter.provider

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.quatetia.adadapter.config.AdConfig
import com.quatetia.adadapter.listener.AdSdkInitCallback
import com.quatetia.adadapter.listener.BannerAdListener
import com.quatetia.adadapter.listener.FeedAdListener
import com.quatetia.adadapter.listener.InterstitialAdListener
import com.quatetia.adadapter.listener.RewardAdListener
import com.quatetia.adadapter.listener.SplashAdListener
import com.quatetia.adadapter.model.AdEcpmInfo
import com.zx.ad.ADConfig
import com.zx.ad.ADManager
import com.zx.ad.EcpmInfo
import com.zx.ad.InterstitialAdManager
import com.zx.ad.RewardAdManager
import com.zx.ad.SplashAdManager
import com.zx.ad.banner.BannerAdShowListener
import com.zx.ad.banner.BannerManager
import com.zx.ad.feed.FeedAdGlobalManager
import com.zx.ad.feed.FeedAdManager
import com.zx.ad.feed.FeedAdShowListener

class GroMoreAdProvider : AdProvider {
    override fun initAdSdk(context: Context, config: AdConfig, callback: AdSdkInitCallback) {
        // ADConfig receives the ids by position, so this order must match its constructor;
        // swapping two ids of the same type would still compile and would request the wrong
        // placement.
        val sdkConfig = ADConfig(
            config.placementID.appId,
            config.placementID.rewardId,
            config.placementID.insertId,
            config.placementID.feedId,
            config.placementID.bannerId,
            config.placementID.splashId,
            config.placementID.splashIdExt,
        )
        // Only an exception thrown while initMediationAdSdk runs reaches onAdInitFail, with the
        // fixed code -1 and the exception message, which may be null.
        try {
            // The trailing lambda only ever calls onAdInitSuccess, so this method has no path for
            // reporting a failure that the SDK delivers later.
            ADManager.initMediationAdSdk(context, sdkConfig) {
                callback.onAdInitSuccess()
            }
        } catch (e: Exception) {
            callback.onAdInitFail(-1, e.message)
        }
    }

    /**
     * Load and show both go through RewardAdManager.getInstance(), so showRewardAd works on the
     * same object this call filled.
     */
    override fun loadRewardAd(activity: Activity) {
        RewardAdManager.getInstance().load(activity)
    }

    override fun showRewardAd(activity: Activity, listener: RewardAdListener, showCustomExt: String?) {
        // Each SDK callback is forwarded one to one, except onRewardVerify, and each EcpmInfo is
        // converted before the app listener sees it.
        RewardAdManager.getInstance().show(activity, object : RewardAdManager.RewardADShowListener {
            override fun onAdLoadError(code: Int, msg: String) {
                listener.onAdLoadError(code, msg)
            }

            override fun onAdShow(ecpmInfo: EcpmInfo, transId: String?) {
                listener.onAdShow(ecpmInfo.toAdEcpmInfo(), transId)
            }

            override fun onAdClose(ecpmInfo: EcpmInfo, transId: String?) {
                listener.onAdClose(ecpmInfo.toAdEcpmInfo(), transId)
            }

            // The SDK's video-bar click is reported to the app as a plain onAdClick.
            override fun onAdVideoBarClick(ecpmInfo: EcpmInfo, transId: String?) {
                listener.onAdClick(ecpmInfo.toAdEcpmInfo(), transId)
            }

            override fun onVideoComplete(ecpmInfo: EcpmInfo, transId: String?) {
                listener.onVideoComplete(ecpmInfo.toAdEcpmInfo(), transId)
            }

            override fun onVideoError(ecpmInfo: EcpmInfo, transId: String?) {
                listener.onVideoError(ecpmInfo.toAdEcpmInfo(), transId)
            }

            override fun onRewardArrived(ecpmInfo: EcpmInfo, transId: String?, isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                // isRewardValid, rewardType and extraInfo are passed on unchanged; extraInfo may
                // be null.
                listener.onReward(ecpmInfo.toAdEcpmInfo(), transId, isRewardValid, rewardType, extraInfo)
            }

            override fun onSkippedVideo(ecpmInfo: EcpmInfo, transId: String?) {
                listener.onSkippedVideo(ecpmInfo.toAdEcpmInfo(), transId)
            }

            override fun onRewardVerify(ecpmInfo: EcpmInfo, transId: String?, rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?) {
                // Not forwarded; rewards are reported through onRewardArrived.
            }
        })
    }

    /**
     * Same shared-instance pattern as the reward ad: showInterstitialAd reads from the object this
     * call loads into.
     */
    override fun loadInterstitialAd(activity: Activity) {
        InterstitialAdManager.getInstance().load(activity)
    }

    override fun showInterstitialAd(activity: Activity, listener: InterstitialAdListener) {
        // The SDK interstitial listener shown here has no load-error or reward callback, so only
        // show, click, close, completion and skip events reach the app listener.
        InterstitialAdManager.getInstance().show(activity, object : InterstitialAdManager.InterstitialAdListener {
            override fun onAdShow(ecpmInfo: EcpmInfo, transId: String?) {
                listener.onAdShow(ecpmInfo.toAdEcpmInfo(), (transId))
            }

            override fun onAdVideoBarClick(ecpmInfo: EcpmInfo, transId: String?) {
                listener.onAdClick(ecpmInfo.toAdEcpmInfo(), (transId))
            }

            override fun onAdClose(ecpmInfo: EcpmInfo, transId: String?) {
                listener.onAdClose(ecpmInfo.toAdEcpmInfo(), transId)
            }

            override fun onVideoComplete(ecpmInfo: EcpmInfo, transId: String?) {
                listener.onVideoComplete(ecpmInfo.toAdEcpmInfo(), transId)
            }

            override fun onSkippedVideo(ecpmInfo: EcpmInfo, transId: String?) {
                listener.onSkippedVideo(ecpmInfo.toAdEcpmInfo(), transId)
            }
        })
    }

    override fun showSplashAd(activity: Activity, container: ViewGroup, splashHeight: Int, listener: SplashAdListener) {
        // A new SplashAdManager is built on each call with the given height and no reference is
        // kept, so the provider has no handle on it once this method returns.
        SplashAdManager(splashHeight).show(activity, container, object : SplashAdManager.SplashADLoadStatusListener {
            override fun loadSuccess(adsInfo: EcpmInfo) {
                listener.onLoadSuccess(adsInfo.toAdEcpmInfo())
            }

            override fun loadFail(errMsg: String) {
                listener.onLoadFail(errMsg)
            }

            override fun showSuccess(adsInfo: EcpmInfo) {
                listener.onShowSuccess(adsInfo.toAdEcpmInfo())
            }

            override fun showFail(errMsg: String) {
                listener.onShowFail(errMsg)
            }

            override fun clickAd(adsInfo: EcpmInfo) {
                listener.onAdClick(adsInfo.toAdEcpmInfo())
            }

            // closeType is passed through unchanged; its meaning is defined by the SDK.
            override fun adClose(closeType: Int, adsInfo: EcpmInfo) {
                listener.onAdClose(closeType, adsInfo.toAdEcpmInfo())
            }

        })
    }

    override fun showBannerAd(activity: Activity, container: ViewGroup, listener: BannerAdListener) {
        // The banner manager is only constructed with the activity, container and listener; the
        // instance is not stored by this provider.
        BannerManager(activity, container, object : BannerAdShowListener {
            override fun onAdShow(ecpmInfo: EcpmInfo, transId: String?) {
                listener.onAdShow(ecpmInfo.toAdEcpmInfo(), transId)
            }

            override fun onAdClick(ecpmInfo: EcpmInfo, transId: String?) {
                listener.onAdClick(ecpmInfo.toAdEcpmInfo(), transId)
            }

            override fun onAdClose(ecpmInfo: EcpmInfo, transId: String?) {
                listener.onAdClose(ecpmInfo.toAdEcpmInfo(), transId)
            }
        })
    }

    override fun showFeedAd(activity: Activity, container: ViewGroup, listener: FeedAdListener) {
        // Like the banner, a fresh FeedAdManager is constructed per call and not stored.
        FeedAdManager(activity, container, object : FeedAdShowListener {
            override fun onAdShow(ecpmInfo: EcpmInfo, transId: String?) {
                listener.onAdShow(ecpmInfo.toAdEcpmInfo(), transId)
            }

            override fun onAdClick(ecpmInfo: EcpmInfo, transId: String?) {
                listener.onAdClick(ecpmInfo.toAdEcpmInfo(), transId)
            }

            // The feed SDK's onClose is renamed to the app's onAdClose.
            override fun onClose(ecpmInfo: EcpmInfo, transId: String?) {
                listener.onAdClose(ecpmInfo.toAdEcpmInfo(), transId)
            }
        })
    }

    override fun showGlobalFeedAd(activity: Activity, container: ViewGroup, listener: FeedAdListener) {
        // Unlike showFeedAd, this calls show on FeedAdGlobalManager itself rather than on a new
        // instance, with the same three forwarded events.
        FeedAdGlobalManager.show(activity, container, object : FeedAdShowListener {
            override fun onAdShow(ecpmInfo: EcpmInfo, transId: String?) {
                listener.onAdShow(ecpmInfo.toAdEcpmInfo(), transId)
            }

            override fun onAdClick(ecpmInfo: EcpmInfo, transId: String?) {
                listener.onAdClick(ecpmInfo.toAdEcpmInfo(), transId)
            }

            override fun onClose(ecpmInfo: EcpmInfo, transId: String?) {
                listener.onAdClose(ecpmInfo.toAdEcpmInfo(), transId)
            }
        })
    }
}

/**
 * Builds a new AdEcpmInfo and assigns every field listed here from the SDK's EcpmInfo, so app
 * listeners depend only on the adapter model; a field added to either class must be added here by
 * hand or it stays at AdEcpmInfo's default.
 */
private fun EcpmInfo.toAdEcpmInfo(): AdEcpmInfo {
    val info = AdEcpmInfo()
    info.placementId = this.placementId
    info.adUniqueId = this.adUniqueId
    info.networkPlacementId = this.networkPlacementId
    info.networkId = this.networkId
    info.networkName = this.networkName
    info.groupId = this.groupId
    info.abFlag = this.abFlag
    info.loadPriority = this.loadPriority
    info.playPriority = this.playPriority
    info.ecpm = this.ecpm
    info.currency = this.currency
    info.isHeaderBidding = this.isHeaderBidding
    info.requestId = this.requestId
    info.adType = this.adType
    info.networkAdType = this.networkAdType
    info.scene = this.scene
    info.bidType = this.bidType
    info.adSourceIndex = this.adSourceIndex
    // channelObject is assigned as the same reference the SDK holds.
    info.channelObject = this.channelObject
    return info
}
