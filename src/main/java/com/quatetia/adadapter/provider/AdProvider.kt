/*
 * Defines what an ad platform must offer. It covers SDK init that reports through a callback, and
 * separate load and show calls for reward and interstitial ads. Splash, banner, feed and global
 * feed ads have only a show call, which renders into a container the caller supplies.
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

/**
 * 广告平台实现，AdManager 按 AdPlatformType 选用
 */
interface AdProvider {
    /**
     * The result arrives through the callback, not as a return value.
     */
    fun initAdSdk(context: Context, config: AdConfig, callback: AdSdkInitCallback)
    fun loadRewardAd(activity: Activity)
    fun showRewardAd(activity: Activity, listener: RewardAdListener, showCustomExt: String?)
    fun loadInterstitialAd(activity: Activity)
    fun showInterstitialAd(activity: Activity, listener: InterstitialAdListener)
    /**
     * splashHeight is handed to the platform to size the splash area.
     */
    fun showSplashAd(activity: Activity, container: ViewGroup, splashHeight: Int, listener: SplashAdListener)
    fun showBannerAd(activity: Activity, container: ViewGroup, listener: BannerAdListener)
    fun showFeedAd(activity: Activity, container: ViewGroup, listener: FeedAdListener)
    fun showGlobalFeedAd(activity: Activity, container: ViewGroup, listener: FeedAdListener)
}
