/*
 * Keeps one rewarded video ad for the process and forwards its events to the listener from the
 * latest show call. load creates the ad on first use and requests a fill. show plays a ready ad at
 * once, or else sets showAdAfterLoad and loads, and the loaded callback then shows it if the
 * remembered activity is still alive. A close clears the listener and starts the next load, so a
 * later show can play immediately once that load succeeds.
 */
package com.quatetia.takuad

import android.app.Activity
import android.os.Bundle
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.quatetia.takuad.listener.DefaultAdRevenueListener
import com.quatetia.takuad.listener.DefaultAdSourceStatusListener
import com.quatetia.takuad.util.LogUtil
import java.lang.ref.WeakReference

/**
 * One ATRewardVideoAd for the whole app, like IntersAdManager. A show with no ready ad loads one and
 * shows it once loaded; a close loads the next one.
 */
object RewardAdManager {
    private const val TAG = "RewardAdManager"
    private var mRewardVideoAd: ATRewardVideoAd? = null
    /**
     * Held weakly, so a pending show does not keep a closed activity alive.
     */
    private var mActivity: WeakReference<Activity>? = null
    private var mRewardADShowListener: RewardADShowListener? = null
    /**
     * Set only when show found no ready ad, and cleared by the loaded and failed callbacks.
     * Background loads, whether from load or the reload after a close, therefore neither show an
     * ad nor report an error.
     */
    private var showAdAfterLoad = false

    fun load(activity: Activity) {
        // Created once with the application context and the reward ID read at that moment. Later
        // calls only request another load, even if an ad is already ready.
        if (mRewardVideoAd == null) {
            val rewardVideoAd = ATRewardVideoAd(activity.applicationContext, ADManager.sdkConfig?.rewardId)
            this.mRewardVideoAd = rewardVideoAd
            rewardVideoAd.setAdRevenueListener(DefaultAdRevenueListener())
            rewardVideoAd.setAdSourceStatusListener(DefaultAdSourceStatusListener())
            rewardVideoAd.setAdListener(adListener)
        }
        mRewardVideoAd?.load()
    }

    fun show(activity: Activity, rewardADShowListener: RewardADShowListener) {
        mActivity = WeakReference(activity)
        // 回调总是给最新一次 show 的监听
        mRewardADShowListener = rewardADShowListener
        val ad = mRewardVideoAd
        // Example: the first show after start finds no ad object. It sets the flag, load creates
        // the ad, and onRewardedVideoAdLoaded shows it.
        if (ad != null && ad.isAdReady) {
            ad.show(activity)
        } else {
            showAdAfterLoad = true
            load(activity)
        }
    }

    /**
     * Shared by the single ad object. Each callback reads mRewardADShowListener when it fires, so
     * events go to the listener of the most recent show.
     */
    private val adListener = object : ATRewardVideoListener {
        override fun onRewardedVideoAdLoaded() {
            LogUtil.d("$TAG:onRewardedVideoAdLoaded>>>")
            if (showAdAfterLoad) {
                showAdAfterLoad = false
                val act = mActivity?.get()
                // If the activity is gone or finishing, the flag is already cleared and the ad
                // stays ready, so the next show plays it directly.
                if (act != null && !act.isFinishing) {
                    mRewardVideoAd?.show(act)
                }
            }
        }

        override fun onRewardedVideoAdFailed(adError: AdError?) {
            LogUtil.d("$TAG:onRewardedVideoAdFailed>>>${adError?.code}; ${adError?.fullErrorInfo}")
            // 只有等待展示的请求才通知监听
            if (showAdAfterLoad) {
                showAdAfterLoad = false
                // A missing error, or a code that is not a number, is reported as -1. The message
                // falls back to "".
                mRewardADShowListener?.onAdLoadError(adError?.code?.toIntOrNull() ?: -1, adError?.fullErrorInfo.orEmpty())
            }
        }

        override fun onRewardedVideoAdPlayStart(adInfo: ATAdInfo) {
            mRewardADShowListener?.onAdShow(EcpmInfo.convertRewardAdEcpmInfo(adInfo), adInfo.requestId)
        }

        override fun onRewardedVideoAdPlayEnd(adInfo: ATAdInfo) {
            mRewardADShowListener?.onVideoComplete(EcpmInfo.convertRewardAdEcpmInfo(adInfo), adInfo.requestId)
        }

        override fun onRewardedVideoAdPlayFailed(adError: AdError?, adInfo: ATAdInfo) {
            LogUtil.d("$TAG:onRewardedVideoAdPlayFailed>>>${adError?.fullErrorInfo}")
            mRewardADShowListener?.onVideoError(EcpmInfo.convertRewardAdEcpmInfo(adInfo), adInfo.requestId)
        }

        override fun onRewardedVideoAdClosed(adInfo: ATAdInfo) {
            mRewardADShowListener?.onAdClose(EcpmInfo.convertRewardAdEcpmInfo(adInfo), adInfo.requestId)
            // After this, callbacks are dropped until the next show supplies a listener.
            mRewardADShowListener = null
            //关闭后加载下一个广告
            mRewardVideoAd?.load()
        }

        override fun onRewardedVideoAdPlayClicked(adInfo: ATAdInfo) {
            mRewardADShowListener?.onAdVideoBarClick(EcpmInfo.convertRewardAdEcpmInfo(adInfo), adInfo.requestId)
        }

        override fun onReward(adInfo: ATAdInfo) {
            // Every reward is reported as valid with type 0 and no extras. This manager never
            // calls onSkippedVideo or onRewardVerify.
            mRewardADShowListener?.onRewardArrived(EcpmInfo.convertRewardAdEcpmInfo(adInfo), adInfo.requestId, true, 0, null)
        }
    }

    interface RewardADShowListener : AdStateListener {
        fun onAdLoadError(errorCode: Int, errorMsg: String)
        fun onAdShow(ecpmInfo: EcpmInfo, transId: String?)
        fun onAdClose(ecpmInfo: EcpmInfo, transId: String?)
        fun onAdVideoBarClick(ecpmInfo: EcpmInfo, transId: String?)
        fun onVideoComplete(ecpmInfo: EcpmInfo, transId: String?)
        fun onVideoError(ecpmInfo: EcpmInfo, transId: String?)
        fun onRewardArrived(ecpmInfo: EcpmInfo, transId: String?, isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?)
        fun onSkippedVideo(ecpmInfo: EcpmInfo, transId: String?)
        fun onRewardVerify(ecpmInfo: EcpmInfo, transId: String?, rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?)
    }
}
