/*
 * Turns SplashAdManager load and show status callbacks into SplashAdListener calls. Failures carry
 * only the SDK's error message, while success, click and close events carry a converted
 * AdEcpmInfo.
 */
package com.quatetia.adadapter.provider

import com.quatetia.adadapter.listener.SplashAdListener
import com.quatetia.takuad.EcpmInfo
import com.quatetia.takuad.SplashAdManager

/**
 * TakuAd SDK SplashAdManager.SplashADLoadStatusListener 适配器
 */
internal class ShowSplashAdListener(
    private val listener: SplashAdListener
) : SplashAdManager.SplashADLoadStatusListener {

    override fun loadSuccess(adsInfo: EcpmInfo) {
        listener.onLoadSuccess(adsInfo.toAdEcpmInfo())
    }

    /**
     * No ad info is available on failure, so only the message is forwarded.
     */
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

    /**
     * The SDK's closeType is forwarded as is.
     */
    override fun adClose(closeType: Int, adsInfo: EcpmInfo) {
        // The close type comes first and the converted info second.
        listener.onAdClose(closeType, adsInfo.toAdEcpmInfo())
    }
}
