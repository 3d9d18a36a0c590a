/*
 * One manager serves one container: init wires the SDK listener, swaps the container's children
 * for the banner at full width and wrap height, makes the container visible and starts the load.
 * Show, click and close reach the optional listener as EcpmInfo tagged "banner" with the request
 * ID, while load results are only logged. After a close the container is empty and GONE, and only
 * a new manager, whose init re-adds a view and sets VISIBLE, brings a banner back.
 */
package com.quatetia.takuad

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.quatetia.takuad.util.LogUtil

/**
 * Puts an ATBannerView into container and loads it as soon as it is constructed. Closing the banner
 * empties and hides container.
 */
class BannerAdManager(context: Context, private val container: ViewGroup, private val bannerAdShowListener: BannerAdShowListener?) {
    private val TAG = "BannerAdManager"

    val bannerView = ATBannerView(context)

    init {
        // Reads the banner ID from ADManager, which is null if ADManager.init has not run.
        bannerView.setPlacementId(ADManager.sdkConfig?.bannerId)
        bannerView.setBannerAdListener(object : ATBannerListener {
            override fun onBannerLoaded() {
                LogUtil.d("$TAG:onBannerLoaded>>>")
            }

            // Only logged. The listener is not told, and the container stays visible.
            override fun onBannerFailed(adError: AdError?) {
                LogUtil.d("$TAG:onBannerFailed>>>${adError?.code}; ${adError?.fullErrorInfo}")
            }

            override fun onBannerClicked(adInfo: ATAdInfo) {
                bannerAdShowListener?.onAdClick(EcpmInfo.convertBannerAdEcpmInfo(adInfo), adInfo.requestId)
            }

            override fun onBannerShow(adInfo: ATAdInfo) {
                bannerAdShowListener?.onAdShow(EcpmInfo.convertBannerAdEcpmInfo(adInfo), adInfo.requestId)
            }

            override fun onBannerClose(adInfo: ATAdInfo) {
                // The listener hears the close before the views are removed.
                bannerAdShowListener?.onAdClose(EcpmInfo.convertBannerAdEcpmInfo(adInfo), adInfo.requestId)
                container.removeAllViews()
                container.visibility = View.GONE
            }
        })
        // Clears earlier children, so building a manager twice for one container keeps only the
        // newest banner view.
        container.removeAllViews()
        container.addView(bannerView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        container.visibility = View.VISIBLE
        // The load starts only after the view is attached.
        bannerView.loadAd()
    }

    interface BannerAdShowListener : AdStateListener {
        fun onAdShow(ecpmInfo: EcpmInfo, transId: String?)
        fun onAdClick(ecpmInfo: EcpmInfo, transId: String?)
        fun onAdClose(ecpmInfo: EcpmInfo, transId: String?)
    }
}
