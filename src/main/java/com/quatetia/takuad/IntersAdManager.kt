/*
 * Handles one process-wide interstitial ad. load builds the ATInterstitial once with the
 * application context and requests an ad, and show displays it at once when one is ready.
 * Otherwise show sets showAdAfterLoad, starts a 5 second timer that clears it, and loads; the
 * shared adListener then shows the ad on load only while the flag is still set and the stored
 * activity is alive. Each shown ad starts loading the next, and display events go to the listener
 * from the latest show call.
 */
package com.quatetia.takuad

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialExListener
import com.quatetia.takuad.listener.DefaultAdRevenueListener
import com.quatetia.takuad.listener.DefaultAdSourceStatusListener
import java.lang.ref.WeakReference

object IntersAdManager {
    private const val TAG = "IntersAdManager"
    private var mInterstitialAd: ATInterstitial? = null
    private var mActivity: WeakReference<Activity>? = null
    private var mInterstitialAdListener: InterstitialAdListener?=null
    /**
     * True while a show call waits on a load; reset by a successful load, a load failure, a shown
     * ad or the timeout.
     */
    private var showAdAfterLoad = false
    /**
     * Holds nothing but the timeout runnable, so clearing all its callbacks cancels only that.
     */
    private val showTimeoutHandler = Handler(Looper.getMainLooper())
    private const val SHOW_AFTER_LOAD_TIMEOUT = 5_000L

    /**
     * Only the first call builds the instance and attaches adListener; every call, including later
     * ones, asks for a new load.
     */
    fun load(activity: Activity) {
        if (mInterstitialAd==null){
            val interstitialAd = ATInterstitial(activity.applicationContext, ADManager.sdkConfig?.insertId)
            this.mInterstitialAd = interstitialAd
            interstitialAd.setAdRevenueListener(DefaultAdRevenueListener())
            interstitialAd.setAdSourceStatusListener(DefaultAdSourceStatusListener())
            interstitialAd.setAdListener(adListener)
        }
        mInterstitialAd?.load()

    }
    /**
     * Activity and listener are replaced on every call, so events from a pending or later ad go to
     * the newest listener and activity.
     */
    fun show(activity: Activity, interstitialAdListener: InterstitialAdListener) {
        mActivity= WeakReference(activity)
        mInterstitialAdListener = interstitialAdListener
        val ad = mInterstitialAd
        if (ad==null){
            // 第一次加载，先加载再展示，标记“加载后自动展示”并启动超时兜底
            showAdAfterLoad = true
            scheduleShowTimeout()
            load(activity)
            return
        }
        if (ad!=null){
            //当加载出来后，就会有返回广告缓存信息
            if (ad.isAdReady){
                ad.show(activity)
            }else{
                showAdAfterLoad = true
                scheduleShowTimeout()
                ad.load()
            }
        }

    }

    /**
     * Cancelling first restarts the window instead of stacking timers: a show at 0 s and another
     * at 3 s clear the flag at 8 s, not at 5 s.
     */
    private fun scheduleShowTimeout() {
        cancelShowTimeout()
        showTimeoutHandler.postDelayed({
            // A load that finishes after this is cached but not shown until the next show call.
            showAdAfterLoad = false
        }, SHOW_AFTER_LOAD_TIMEOUT)
    }
    private fun cancelShowTimeout() {
        showTimeoutHandler.removeCallbacksAndMessages(null)
    }
    private val adListener = object: ATInterstitialExListener {
        override fun onInterstitialAdLoaded() {
            if (showAdAfterLoad) {
                showAdAfterLoad = false
                cancelShowTimeout()
                val act = mActivity?.get()
                // If the activity is gone or finishing, the loaded ad stays cached for a later
                // show call.
                if (act != null && !act.isFinishing && mInterstitialAd?.isAdReady == true) {
                    mInterstitialAd?.show(act)
                }
            }
        }

        // Only clears the pending state; no retry follows and the listener is not told.
        override fun onInterstitialAdLoadFail(adError: AdError?) {
            showAdAfterLoad = false
            cancelShowTimeout()

        }
        override fun onInterstitialAdClicked(adInfo: ATAdInfo) {
            mInterstitialAdListener?.onAdVideoBarClick(
                ecpmInfo = EcpmInfo.convertIntersAdEcpmInfo(adInfo),
                transId = adInfo.requestId
            )
        }

        override fun onInterstitialAdShow(adInfo: ATAdInfo) {
            showAdAfterLoad = false
            cancelShowTimeout()
            mInterstitialAdListener?.onAdShow(
                ecpmInfo = EcpmInfo.convertIntersAdEcpmInfo(adInfo),
                transId = adInfo.requestId
            )
            //展示后继续加载下一个广告
            mInterstitialAd?.load()
        }

        // No reload here; one was already started when the ad was shown.
        override fun onInterstitialAdClose(adInfo: ATAdInfo) {
            mInterstitialAdListener?.onAdClose(
                ecpmInfo = EcpmInfo.convertIntersAdEcpmInfo(adInfo),
                transId = adInfo.requestId
            )
        }

        override fun onInterstitialAdVideoStart(adInfo: ATAdInfo) {

        }

        override fun onInterstitialAdVideoError(adError: AdError) {
        }

        override fun onInterstitialAdVideoEnd(adInfo: ATAdInfo) {
            mInterstitialAdListener?.onVideoComplete(
                ecpmInfo = EcpmInfo.convertIntersAdEcpmInfo(adInfo),
                transId = adInfo.requestId
            )
        }


        override fun onDeeplinkCallback(adInfo: ATAdInfo?, isSuccess: Boolean) {
        }

        override fun onDownloadConfirm(
            context: Context?,
            adInfo: ATAdInfo?,
            confirmInfo: ATNetworkConfirmInfo?
        ) {
        }

    }

    interface InterstitialAdListener: AdStateListener {
        fun onAdClose(ecpmInfo: EcpmInfo, transId: String?)
        fun onAdShow(ecpmInfo: EcpmInfo, transId: String?)
        fun onAdVideoBarClick(ecpmInfo: EcpmInfo, transId: String?)
        fun onSkippedVideo(ecpmInfo: EcpmInfo, transId: String?)
        fun onVideoComplete(ecpmInfo: EcpmInfo, transId: String?)
    }
}
