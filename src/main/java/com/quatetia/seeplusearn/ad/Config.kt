/*
 * Holds the remote AD config passed to setAdConfig and resolves each ad ID from it, falling back
 * to the built-in constants below when the config or a field is null. Until setAdConfig runs,
 * every getter returns its constant.
 */
package com.quatetia.seeplusearn.ad

import com.quatetia.seeplusearn.data.model.remote.system.AD

object Config {
    private var ad: AD? = null

    fun setAdConfig(ad: AD) {
        Config.ad = ad
    }

    fun getAppId(): String = ad?.appId ?: appId

    /**
     * Unlike the ID getters, this also falls back when takuKey is an empty string, not only when
     * it is null.
     */
    fun getAppKey(): String = ad?.takuKey.takeIf { !it.isNullOrEmpty() } ?: appKey

    /** 默认广告位 ID（远程配置缺失时兜底）*/
    fun getInsertAdId(): String = ad?.interstitialId ?: insertAdId

    fun getRewardPlacementID(): String = ad?.rewardId ?: rewardPlacementID

    fun getFeedPlacementID(): String = ad?.feedId ?: feedPlacementID

    fun getSplashAdId(): String = ad?.splashId ?: splashAdId

    fun getBannerAdId(): String = ad?.bannerId ?: bannerAdId

    /**
     * Always the constant; the remote config is never consulted here.
     */
    fun getCsjSplashAdId(): String = csjSplashAdId

    /**
     * Reads only the remote rewardId, so it is false before setAdConfig even though
     * getRewardPlacementID still returns a default.
     */
    fun hasRewardAd(): Boolean = !ad?.rewardId.isNullOrEmpty()

    /**
     * adtaku default params
     */
    private const val appId = "YOUR_APP_ID"

    private const val appKey = "SDK_Setting_YOUR_APP_ID.json"

    private const val insertAdId = "103967606"

    private const val rewardPlacementID = "103966711"

    private const val feedPlacementID = "103966808"

    private const val splashAdId = "103966809"

    private const val bannerAdId = "103966976"

    private const val csjSplashAdId = "103966809"
}
