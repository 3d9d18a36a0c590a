/*
 * Stateless front for loading and showing ads: each call checks the activity and App.isNoRisk,
 * defers its work through App.instance.runAfterAdInit, and forwards to AdManager with the caller's
 * delegate. Show methods fire delegate.onAdRequest just before the AdManager call, so the delegate
 * sees a request even if that call then throws. Exceptions from AdManager are caught and logged by
 * message only; the reward path also dismisses the delegate's loading state. Splash is the one
 * show path that calls AdManager directly instead of waiting on runAfterAdInit. Preloading loads
 * reward and interstitial ads, while the native step only logs.
 */
package com.quatetia.seeplusearn.ad

import android.app.Activity
import android.view.ViewGroup
import com.quatetia.adadapter.AdManager
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.ad.adaction.BannerAdStateDelegate
import com.quatetia.seeplusearn.ad.adaction.IntersAdStateDelegate
import com.quatetia.seeplusearn.ad.adaction.NativeAdStateDelegate
import com.quatetia.seeplusearn.ad.adaction.RewardAdStateDelegate
import com.quatetia.seeplusearn.ad.adaction.SplashAdStateDelegate
import com.quatetia.seeplusearn.common.utils.LogUtil
import com.quatetia.seeplusearn.common.utils.ToastUtil

/**
 * 广告展示管理器（纯适配器，无状态）
 */
object AdShowManager {
    private const val TAG = "AdShowManager"

    /** 预加载全部广告（激励 + 插屏 + 信息流） */
    fun preLoadAllAd(activity: Activity) {
        LogUtil.d(TAG, "preLoadAllAd -> ")
        // Each pre* method also goes through runAfterAdInit and has its own try, so this outer try
        // only sees errors raised outside those inner blocks.
        App.instance.runAfterAdInit {
            try {
                preRewardAd(activity)
                preIntersAd(activity)
                preNativeAd(activity)
            } catch (e: Exception) {
                LogUtil.e(TAG, "preLoadAllAd -> error: ${e.message}")
            }
        }
    }

    /** 预加载激励视频 */
    fun preRewardAd(activity: Activity) {
        LogUtil.d(TAG, "preRewardAd -> ")
        App.instance.runAfterAdInit {
            try {
                AdManager.loadRewardAd(activity)
            } catch (e: Exception) {
                LogUtil.e(TAG, "preRewardAd -> error: ${e.message}")
            }
        }
    }

    /** 预加载插屏广告 */
    fun preIntersAd(activity: Activity) {
        LogUtil.d(TAG, "preIntersAd -> ")
        App.instance.runAfterAdInit {
            try {
                AdManager.loadInterstitialAd(activity)
            } catch (e: Exception) {
                LogUtil.e(TAG, "preIntersAd -> error: ${e.message}")
            }
        }
    }

    /** 信息流广告无需预加载，仅记录日志 */
    fun preNativeAd(activity: Activity) {
        LogUtil.d(TAG, "preNativeAd -> ")
        App.instance.runAfterAdInit {
            try {
                LogUtil.d(TAG, "preNativeAd -> adtaku FeedAdManager 无需预加载")
            } catch (e: Exception) {
                LogUtil.e(TAG, "preNativeAd -> error: ${e.message}")
            }
        }
    }

    /** 显示横幅广告。调用 AdManager.showBannerAd，container 为空时跳过。 */
    fun showBannerAd(
        activity: Activity?,
        container: ViewGroup? = null,
        delegate: BannerAdStateDelegate,
        isVip: Boolean
    ) {
        // Returns silently, with no delegate callback, when the activity is null or finishing or
        // App.isNoRisk is false.
        if (!checkActivityValid(activity) || !App.isNoRisk) return
        App.instance.runAfterAdInit {
            // Checked again inside the block in case the activity began finishing before the
            // deferred work ran.
            if (!checkActivityValid(activity)) return@runAfterAdInit
            // Fires before the container check, so a null container still reports a request to the
            // delegate although AdManager is never called.
            delegate.onAdRequest()
            try {
                if (container == null) {
                    LogUtil.e(TAG, "showBannerAd -> container is null, skip")
                } else {
                    // activity!! holds because of the check at the top of this block.
                    AdManager.showBannerAd(activity!!, container, delegate)
                }
            } catch (e: Exception) {
                LogUtil.e(TAG, "showBannerAd -> error: ${e.message}")
            }
        }
    }

    /** SDK 内完成加载并展示激励（通过 delegate 回调） */
    fun showRewardAd(activity: Activity?, delegate: RewardAdStateDelegate, isVip: Boolean) {
        // Unlike the other show paths, a rejected reward request tells the user with a toast and
        // clears the delegate's loading state, so the caller is not left waiting for a callback.
        if (!checkActivityValid(activity) || !App.isNoRisk) {
            ToastUtil.showMessage("广告获取失败，请稍后重试！")
            delegate.dismissLoading()
            return
        }
        App.instance.runAfterAdInit {
            // No toast on this late rejection; only the loading state is cleared.
            if (!checkActivityValid(activity)) {
                delegate.dismissLoading()
                return@runAfterAdInit
            }
            LogUtil.d(TAG, "showRewardAd ->>> ")
            delegate.onAdRequest()
            try {
                AdManager.showRewardAd(activity!!, delegate, null)
            } catch (e: Exception) {
                LogUtil.e(TAG, "showRewardAd -> error: ${e.message}")
                // Loading is cleared here too, since the delegate gets no further callback once
                // AdManager throws.
                delegate.dismissLoading()
            }
        }
    }

    /** 显示插屏广告。调用 AdManager.showInterstitialAd。 */
    fun showIntersAd(activity: Activity?, delegate: IntersAdStateDelegate, isVip: Boolean) {
        if (!checkActivityValid(activity) || !App.isNoRisk) return
        App.instance.runAfterAdInit {
            if (!checkActivityValid(activity)) return@runAfterAdInit
            LogUtil.d(TAG, "showIntersAd ->>>")
            delegate.onAdRequest()
            try {
                AdManager.showInterstitialAd(activity!!, delegate)
            } catch (e: Exception) {
                LogUtil.e(TAG, "showIntersAd -> error: ${e.message}")
            }
        }
    }

    /** 显示开屏广告。调用 AdManager.showSplashAd，高度取 container 的高度。 */
    fun showSplashAd(activity: Activity?, container: ViewGroup, delegate: SplashAdStateDelegate) {
        // Runs immediately without runAfterAdInit, so AdManager receives the call whether or not
        // ad init has finished.
        if (!checkActivityValid(activity) || !App.isNoRisk) return
        // The height is read at call time; a container not yet laid out reports 0, and that 0 is
        // the height AdManager receives.
        LogUtil.d(TAG, "showSplashAd ->>>  height: ${container.height}")
        delegate.onAdRequest()
        try {
            AdManager.showSplashAd(activity!!, container, container.height, delegate)
        } catch (e: Exception) {
            LogUtil.e(TAG, "showSplashAd -> error: ${e.message}")
        }
    }

    /** 显示信息流广告（全站）。调用 AdManager.showGlobalFeedAd。 */
    fun showGlobalNativeAd(activity: Activity?, container: ViewGroup, delegate: NativeAdStateDelegate, isVip:Boolean) {
        // Same flow as showNativeAd; the only difference is that it calls
        // AdManager.showGlobalFeedAd instead of showFeedAd.
        if (!checkActivityValid(activity) || !App.isNoRisk) return
        App.instance.runAfterAdInit {
            if (!checkActivityValid(activity)) return@runAfterAdInit
            delegate.onAdRequest()
            try {
                AdManager.showGlobalFeedAd(activity!!, container, delegate)
            } catch (e: Exception) {
                LogUtil.e(TAG, "showGlobalNativeAd -> error: ${e.message}")
            }
        }
    }

    /** 显示信息流广告（非全站）。调用 AdManager.showFeedAd。 */
    fun showNativeAd(activity: Activity?, container: ViewGroup, delegate: NativeAdStateDelegate, isVip:Boolean) {
        if (!checkActivityValid(activity) || !App.isNoRisk) {
            // Calls checkActivityValid again to build the message, so an invalid activity makes
            // that method log twice for one rejection.
            LogUtil.d(TAG, "showNativeAd -> 跳过: activityValid=${checkActivityValid(activity)}, isNoRisk=${App.isNoRisk}")
            return
        }
        App.instance.runAfterAdInit {
            if (!checkActivityValid(activity)) {
                LogUtil.d(TAG, "showNativeAd -> runAfterAdInit 内 activity 失效，跳过")
                return@runAfterAdInit
            }
            delegate.onAdRequest()
            try {
                AdManager.showFeedAd(activity!!, container, delegate)
            } catch (e: Exception) {
                LogUtil.e(TAG, "showNativeAd -> error: ${e.message}")
            }
        }
    }

    /**
     * True only for a non-null activity that is not finishing; every show method uses it as its
     * first gate, and it logs each time it returns false.
     */
    fun checkActivityValid(activity: Activity?): Boolean {
        val valid = activity != null && !activity.isFinishing
        if (!valid) {
            LogUtil.d(TAG, "checkActivityValid -> activity is null or finishing")
        }
        return valid
    }

}
