/*
 * Receives banner show, click and close events from the TakuAd BannerAdManager and forwards each
 * one to the wrapped BannerAdListener. On every call it builds a new AdEcpmInfo from the SDK
 * EcpmInfo and passes transId through unchanged, even when null.
 */
package com.quatetia.adadapter.provider

import com.quatetia.adadapter.listener.BannerAdListener
import com.quatetia.takuad.BannerAdManager
import com.quatetia.takuad.EcpmInfo

/**
 * TakuAd SDK BannerAdShowListener 适配器
 */
internal class ShowBannerAdListener(
    private val listener: BannerAdListener
) : BannerAdManager.BannerAdShowListener {

    override fun onAdShow(ecpmInfo: EcpmInfo, transId: String?) {
        listener.onAdShow(ecpmInfo.toAdEcpmInfo(), transId)
    }

    override fun onAdClick(ecpmInfo: EcpmInfo, transId: String?) {
        listener.onAdClick(ecpmInfo.toAdEcpmInfo(), transId)
    }

    override fun onAdClose(ecpmInfo: EcpmInfo, transId: String?) {
        listener.onAdClose(ecpmInfo.toAdEcpmInfo(), transId)
    }
}
