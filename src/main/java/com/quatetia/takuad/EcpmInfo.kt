/*
 * Carries the details of one ad event to the app's listeners. The companion functions copy a fixed
 * subset of ATAdInfo into a new EcpmInfo and stamp adType with the format name. Fields the
 * conversion does not set keep their defaults: empty string, 0, false or null. SplashAdManager
 * also fills one by hand with only placementId and adType.
 */
package com.quatetia.takuad

import com.anythink.core.api.ATAdInfo

/**
 * 一次广告展示的信息，由 SDK 的 ATAdInfo 转换而来；adType 标明是哪种广告
 */
class EcpmInfo {
    var placementId: String = ""
    var adUniqueId: String = ""
    var showId: String = ""
    var networkPlacementId: String = ""
    var networkId: String = ""
    var networkName: String = ""
    var groupId: String = ""
    var abFlag: String = ""
    var loadPriority: Int = 0
    var playPriority: Int = 0
    var ecpm: String = ""
    var currency: String = ""
    var isHeaderBidding: Boolean = false
    var requestId: String = ""
    var adType: String = ""
    var networkAdType: String = ""
    var scene: String = ""
    var bidType: String = ""
    var adSourceIndex: Int = 0
    var channelObject: Any? = null

    companion object {
        fun convertNativeAdEcpmInfo(adInfo: ATAdInfo) = convert(adInfo, "native")
        fun convertIntersAdEcpmInfo(adInfo: ATAdInfo) = convert(adInfo, "interstitial")
        fun convertRewardAdEcpmInfo(adInfo: ATAdInfo) = convert(adInfo, "reward")
        fun convertSplashAdEcpmInfo(adInfo: ATAdInfo) = convert(adInfo, "splash")
        fun convertBannerAdEcpmInfo(adInfo: ATAdInfo) = convert(adInfo, "banner")

        /**
         * orEmpty turns null strings into "". The numeric networkFirmId and ecpm become text
         * through toString, so an eCPM of 30.0 is stored as "30.0".
         */
        private fun convert(adInfo: ATAdInfo, type: String) = EcpmInfo().apply {
            placementId = adInfo.placementId.orEmpty()
            showId = adInfo.showId.orEmpty()
            networkPlacementId = adInfo.networkPlacementId.orEmpty()
            networkId = adInfo.networkFirmId.toString()
            ecpm = adInfo.ecpm.toString()
            currency = adInfo.currency.orEmpty()
            requestId = adInfo.requestId.orEmpty()
            adType = type
        }
    }
}
