/*
 * Each show builds a new ATSplashAd with the splash ID, passes the size hints, loads, and shows
 * the ad right from the loaded callback. The listener hears loadSuccess and then either
 * showSuccess or showFail, loadFail when nothing fills, and adClose with the dismiss type. A load
 * reported as timed out produces no callback at all.
 */
package com.quatetia.takuad

import android.app.Activity
import android.view.ViewGroup
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener
import com.quatetia.takuad.util.LogUtil

/**
 * Loads one splash ad per show call and shows it in container as soon as it loads. splashHeight is
 * the container height in px; 0 (not laid out yet) falls back to the screen height.
 */
class SplashAdManager(private val splashHeight: Int) {
    private val TAG = "SplashAdManager"
    private var splashAd: ATSplashAd? = null

    fun show(activity: Activity, container: ViewGroup, listener: SplashADLoadStatusListener) {
        val splashId = ADManager.sdkConfig?.splashId
        val ad = ATSplashAd(activity, splashId, object : ATSplashAdListener {
            override fun onAdLoaded(isTimeout: Boolean) {
                LogUtil.d("$TAG:onAdLoaded>>>isTimeout=$isTimeout")
                // 超时后才到的广告不再展示，SplashActivity 已自行超时跳转
                if (isTimeout) return
                // The loaded callback has no ATAdInfo, so this EcpmInfo holds only placementId and
                // adType. The full details arrive with showSuccess.
                listener.loadSuccess(EcpmInfo().apply {
                    placementId = splashId.orEmpty()
                    adType = "splash"
                })
                // Checked after loadSuccess, so a listener can see loadSuccess followed by
                // showFail.
                if (activity.isFinishing) {
                    listener.showFail("activity is finishing")
                    return
                }
                // splashAd is assigned before loadAd is called, so the field is set by the time
                // this callback runs.
                splashAd?.show(activity, container)
            }

            override fun onNoAdError(adError: AdError?) {
                listener.loadFail("${adError?.code}; ${adError?.fullErrorInfo}")
            }

            override fun onAdShow(adInfo: ATAdInfo) {
                listener.showSuccess(EcpmInfo.convertSplashAdEcpmInfo(adInfo))
            }

            override fun onAdClick(adInfo: ATAdInfo) {
                listener.clickAd(EcpmInfo.convertSplashAdEcpmInfo(adInfo))
            }

            override fun onAdDismiss(adInfo: ATAdInfo, splashAdExtraInfo: ATSplashAdExtraInfo?) {
                // dismissType: 1 跳过, 2 倒计时结束, 3 点击跳转
                listener.adClose(splashAdExtraInfo?.dismissType ?: 0, EcpmInfo.convertSplashAdEcpmInfo(adInfo))
            }
        })
        splashAd = ad
        // The width hint is always the screen width. Example: splashHeight 0 on a 1080x2340 screen
        // gives hints of 1080 and 2340.
        val localExtra: MutableMap<String, Any> = HashMap()
        localExtra["key_width"] = activity.resources.displayMetrics.widthPixels
        localExtra["key_height"] = if (splashHeight > 0) splashHeight else activity.resources.displayMetrics.heightPixels
        ad.setLocalExtra(localExtra)
        ad.loadAd()
    }

    interface SplashADLoadStatusListener : AdStateListener {
        fun loadSuccess(adsInfo: EcpmInfo)
        fun loadFail(errMsg: String)
        fun showSuccess(adsInfo: EcpmInfo)
        fun showFail(errMsg: String)
        fun clickAd(adsInfo: EcpmInfo)
        fun adClose(closeType: Int, adsInfo: EcpmInfo)
    }
}
