/*
 * Relays feed ad show, click and close events from FeedAdManager to a FeedAdListener, building a
 * new AdEcpmInfo for each callback.
 */
package com.quatetia.adadapter.provider

import com.quatetia.adadapter.listener.FeedAdListener
import com.quatetia.takuad.EcpmInfo
import com.quatetia.takuad.FeedAdManager

/**
 * TakuAd SDK FeedAdShowListener 适配器
 */
internal class ShowFeedAdListener(
    private val listener: FeedAdListener
) : FeedAdManager.FeedAdShowListener {

    override fun onAdShow(ecpmInfo: EcpmInfo, transId: String?) {
        listener.onAdShow(ecpmInfo.toAdEcpmInfo(), transId)
    }

    override fun onAdClick(ecpmInfo: EcpmInfo, transId: String?) {
        listener.onAdClick(ecpmInfo.toAdEcpmInfo(), transId)
    }

    /**
     * The SDK names this callback onClose, and the listener receives it as onAdClose.
     */
    override fun onClose(ecpmInfo: EcpmInfo, transId: String?) {
        listener.onAdClose(ecpmInfo.toAdEcpmInfo(), transId)
    }
}
