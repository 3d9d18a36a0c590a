/*
 * Maps each AdProvider call onto a TakuAd manager. Init builds the SDK config from the AdConfig
 * placement ids. Reward and interstitial ads use two calls on the same manager object, load first
 * and then show. Splash, banner and feed ads are started by constructing a manager per call, and
 * the global feed ad goes through a shared manager.
 */
package com.quatetia.adadapter.provider

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.quatetia.adadapter.config.AdConfig
import com.quatetia.adadapter.listener.AdSdkInitCallback
import com.quatetia.adadapter.listener.BannerAdListener
import com.quatetia.adadapter.listener.FeedAdListener
import com.quatetia.adadapter.listener.InterstitialAdListener
import com.quatetia.adadapter.listener.RewardAdListener
import com.quatetia.adadapter.listener.SplashAdListener
import com.quatetia.takuad.ADManager
import com.quatetia.takuad.BannerAdManager
import com.quatetia.takuad.FeedAdManager
import com.quatetia.takuad.GlobalFeedManager
import com.quatetia.takuad.IntersAdManager
import com.quatetia.takuad.RewardAdManager
import com.quatetia.takuad.SplashAdManager

/**
 * TakuAd（com.quatetia.takuad）实现，SDK 回调经 Show*AdListener 适配器转为统一监听
 */
class TakuAdProvider : AdProvider {
    override fun initAdSdk(context: Context, config: AdConfig, callback: AdSdkInitCallback) {
        val ids = config.placementID
        try {
            // Passes the app id, key and five placement ids; splashIdExt is not part of the SDK
            // config.
            ADManager.init(
                context,
                ADManager.SdkConfig(ids.appId, ids.appKey, ids.rewardId, ids.insertId, ids.feedId, ids.bannerId, ids.splashId)
            ) {
                // Success is reported only when the SDK invokes this lambda; an exception thrown
                // synchronously by init goes to onAdInitFail instead.
                callback.onAdInitSuccess()
            }
        } catch (e: Exception) {
            // -1 标记本地异常而非 SDK 错误码
            callback.onAdInitFail(-1, e.message)
        }
    }

    override fun loadRewardAd(activity: Activity) {
        // Load and show are separate calls on the same RewardAdManager object, so loading here and
        // showing in showRewardAd refer to one manager.
        RewardAdManager.load(activity)
    }

    override fun showRewardAd(activity: Activity, listener: RewardAdListener, showCustomExt: String?) {
        RewardAdManager.show(activity, ShowRewardAdListener(listener))
    }

    override fun loadInterstitialAd(activity: Activity) {
        // Interstitials follow the same load-then-show split through IntersAdManager.
        IntersAdManager.load(activity)
    }

    override fun showInterstitialAd(activity: Activity, listener: InterstitialAdListener) {
        IntersAdManager.show(activity, ShowInterstitialAdListener(listener))
    }

    override fun showSplashAd(activity: Activity, container: ViewGroup, splashHeight: Int, listener: SplashAdListener) {
        // A new SplashAdManager is created for each call with the requested height.
        SplashAdManager(splashHeight).show(activity, container, ShowSplashAdListener(listener))
    }

    override fun showBannerAd(activity: Activity, container: ViewGroup, listener: BannerAdListener) {
        // Display starts from constructing the manager; the created instance is not stored here.
        BannerAdManager(activity, container, ShowBannerAdListener(listener))
    }

    override fun showFeedAd(activity: Activity, container: ViewGroup, listener: FeedAdListener) {
        FeedAdManager(activity, container, ShowFeedAdListener(listener))
    }

    override fun showGlobalFeedAd(activity: Activity, container: ViewGroup, listener: FeedAdListener) {
        // GlobalFeedManager.showAd receives only the container and the wrapped listener.
        GlobalFeedManager.showAd(container, ShowGlobalFeedAdListener(listener))
    }
}
