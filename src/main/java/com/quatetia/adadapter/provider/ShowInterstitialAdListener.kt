/*
 * Adapts IntersAdManager interstitial callbacks to an InterstitialAdListener, converting EcpmInfo
 * on each call and keeping transId as given. It holds no state of its own, so events reach the
 * listener in whatever order the SDK delivers them.
 */
package com.quatetia.adadapter.provider

import com.quatetia.adadapter.listener.InterstitialAdListener
import com.quatetia.takuad.EcpmInfo
import com.quatetia.takuad.IntersAdManager

/**
 * TakuAd SDK InterstitialAdListener 适配器
 * 协议回调参数转换为统一 AdEcpmInfo
 */
internal class ShowInterstitialAdListener(
    private val listener: InterstitialAdListener
) : IntersAdManager.InterstitialAdListener {

    override fun onAdShow(ecpmInfo: EcpmInfo, transId: String?) {
        listener.onAdShow(ecpmInfo.toAdEcpmInfo(), transId)
    }

    /**
     * The SDK reports a click as a video bar click, and the listener receives it as a plain
     * onAdClick.
     */
    override fun onAdVideoBarClick(ecpmInfo: EcpmInfo, transId: String?) {
        listener.onAdClick(ecpmInfo.toAdEcpmInfo(), transId)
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
}
