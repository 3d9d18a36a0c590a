/*
 * Forwards ad loading and showing to one provider chosen by init. Every load and show method calls
 * the provider with ?., so it does nothing while no provider is set. init wraps the caller's
 * callback so success is reported on the main thread, posting it when the provider reports from
 * another thread. Failure is passed straight through on the thread it arrives on.
 */
package com.quatetia.adadapter

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.quatetia.adadapter.config.AdConfig
import com.quatetia.adadapter.config.AdPlatformType
import com.quatetia.adadapter.listener.AdSdkInitCallback
import com.quatetia.adadapter.listener.BannerAdListener
import com.quatetia.adadapter.listener.FeedAdListener
import com.quatetia.adadapter.listener.InterstitialAdListener
import com.quatetia.adadapter.listener.RewardAdListener
import com.quatetia.adadapter.listener.SplashAdListener
import com.quatetia.adadapter.provider.AdProvider
import com.quatetia.adadapter.provider.TakuAdProvider

/**
 * 广告统一入口：init 选定平台实现，之后的加载/展示都转给它；init 之前的调用不做任何事
 */
object AdManager {
    /**
     * Set in init before the SDK start finishes, so load and show calls made before success
     * already reach the provider.
     */
    private var provider: AdProvider? = null

    fun init(context: Context, platformType: AdPlatformType, config: AdConfig, callback: AdSdkInitCallback) {
        // Used as a value, this when has to cover every platform type; TAKU is its only branch.
        val provider: AdProvider = when (platformType) {
            AdPlatformType.TAKU -> TakuAdProvider()
        }
        // A second init replaces the provider, and the earlier one is no longer reachable through
        // this object.
        this.provider = provider
        provider.initAdSdk(context, config, object : AdSdkInitCallback {
            override fun onAdInitSuccess() {
                // 成功回调会执行排队的工作（含添加 View），所以总在主线程报告
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    callback.onAdInitSuccess()
                } else {
                    // The callback is posted to the main looper and runs there later.
                    Handler(Looper.getMainLooper()).post { callback.onAdInitSuccess() }
                }
            }

            override fun onAdInitFail(errorCode: Int, errorMsg: String?) {
                // Failure is forwarded on the provider's thread, not moved to the main thread.
                callback.onAdInitFail(errorCode, errorMsg)
            }
        })
    }

    fun loadRewardAd(activity: Activity) {
        provider?.loadRewardAd(activity)
    }

    fun loadInterstitialAd(activity: Activity) {
        provider?.loadInterstitialAd(activity)
    }

    fun showRewardAd(activity: Activity, listener: RewardAdListener, showCustomExt: String?) {
        provider?.showRewardAd(activity, listener, showCustomExt)
    }

    fun showInterstitialAd(activity: Activity, listener: InterstitialAdListener) {
        provider?.showInterstitialAd(activity, listener)
    }

    fun showBannerAd(activity: Activity, container: ViewGroup, listener: BannerAdListener) {
        provider?.showBannerAd(activity, container, listener)
    }

    fun showSplashAd(activity: Activity, container: ViewGroup, splashHeight: Int, listener: SplashAdListener) {
        provider?.showSplashAd(activity, container, splashHeight, listener)
    }

    fun showFeedAd(activity: Activity, container: ViewGroup, listener: FeedAdListener) {
        provider?.showFeedAd(activity, container, listener)
    }

    fun showGlobalFeedAd(activity: Activity, container: ViewGroup, listener: FeedAdListener) {
        provider?.showGlobalFeedAd(activity, container, listener)
    }
}
