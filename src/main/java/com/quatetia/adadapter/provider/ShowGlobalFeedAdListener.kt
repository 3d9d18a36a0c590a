/*
 * Forwards global feed show, click and close events to a FeedAdListener. The mapping matches
 * ShowFeedAdListener callback for callback, and each one converts EcpmInfo to AdEcpmInfo.
 */
package com.quatetia.adadapter.provider

import com.quatetia.adadapter.listener.FeedAdListener
import com.quatetia.takuad.EcpmInfo
import com.quatetia.takuad.FeedAdManager

/**
 * TakuAd SDK FeedAdShowListener 适配器（全局信息流）
 */
internal class ShowGlobalFeedAdListener(
    private val listener: FeedAdListener
) : FeedAdManager.FeedAdShowListener {

    override fun onAdShow(ecpmInfo: EcpmInfo, transId: String?) {
        listener.onAdShow(ecpmInfo.toAdEcpmInfo(), transId)
    }

    override fun onAdClick(ecpmInfo: EcpmInfo, transId: String?) {
        listener.onAdClick(ecpmInfo.toAdEcpmInfo(), transId)
    }

    /**
     * The SDK's onClose is reported to the listener as onAdClose.
     */
    override fun onClose(ecpmInfo: EcpmInfo, transId: String?) {
        listener.onAdClose(ecpmInfo.toAdEcpmInfo(), transId)
    }
}
