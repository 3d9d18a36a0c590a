/*
 * Keeps the latest ad data and system info in memory, mirrored to a SpUtil object cache so they
 * survive restarts. The public getters load from the cache when the in-memory field is null, and
 * the setters replace the field and persist it in the same call. The ad decision methods read the
 * backing fields directly, so they answer false until one of those getters or setters has filled
 * them, and most pick the member or normal config by isVip. isShowFrontAd also keeps its own cycle
 * counters in SpUtil.
 */
package com.quatetia.seeplusearn.data.model.local

import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.common.utils.LogUtil
import com.quatetia.seeplusearn.common.utils.SpUtil
import com.quatetia.seeplusearn.data.model.remote.AdData
import com.quatetia.seeplusearn.data.model.remote.system.SystemInfoData

object AppDataManager {

    private const val TAG = "AppDataManager"
    private const val KEY_AD_DATA_CACHE = "key_ad_data_cache"
    private const val KEY_SYSTEM_INFO_DATA_CACHE = "key_system_info_data_cache"

    private var _adData: AdData? = null
    private var _systemInfoData: SystemInfoData? = null

    /**
     * A failed or empty cache load leaves the field null, so the next read tries the cache again.
     */
    val systemInfoData: SystemInfoData?
        get() {
            if (_systemInfoData == null) {
                _systemInfoData = loadSystemInfoDataFromCache()
            }
            return _systemInfoData
        }

    val adData: AdData?
        get() {
            if (_adData == null) {
                _adData = loadAdDataFromCache()
            }
            return _adData
        }

    fun setAdData(data: AdData) {
        _adData = data
        saveAdDataToCache(data)
    }

    fun setSystemInfoData(data: SystemInfoData) {
        _systemInfoData = data
        saveSystemInfoDataToCache(data)
    }

    /**
     * Cache failures are logged and swallowed; the in-memory value the setter already stored is
     * kept either way.
     */
    private fun saveAdDataToCache(data: AdData) {
        try {
            SpUtil.putObject(App.instance.applicationContext, KEY_AD_DATA_CACHE, data)
            LogUtil.d(TAG, "AdData saved to cache")
        } catch (e: Exception) {
            LogUtil.e(TAG, "Failed to save AdData to cache: ${e.message}")
        }
    }

    private fun loadAdDataFromCache(): AdData? {
        return try {
            val data = SpUtil.getObject(App.instance.applicationContext, KEY_AD_DATA_CACHE, AdData::class.java)
            LogUtil.d(TAG, "AdData loaded from cache: ${data != null}")
            data
        } catch (e: Exception) {
            LogUtil.e(TAG, "Failed to load AdData from cache: ${e.message}")
            null
        }
    }

    private fun saveSystemInfoDataToCache(data: SystemInfoData) {
        try {
            SpUtil.putObject(App.instance.applicationContext, KEY_SYSTEM_INFO_DATA_CACHE, data)
            LogUtil.d(TAG, "SystemInfoData saved to cache")
        } catch (e: Exception) {
            LogUtil.e(TAG, "Failed to save SystemInfoData to cache: ${e.message}")
        }
    }

    private fun loadSystemInfoDataFromCache(): SystemInfoData? {
        return try {
            val data = SpUtil.getObject(App.instance.applicationContext, KEY_SYSTEM_INFO_DATA_CACHE, SystemInfoData::class.java)
            LogUtil.d(TAG, "SystemInfoData loaded from cache: ${data != null}")
            data
        } catch (e: Exception) {
            LogUtil.e(TAG, "Failed to load SystemInfoData from cache: ${e.message}")
            null
        }
    }

    /**
     * Only the in-memory ad data is dropped; the cached copy stays, so the next adData read
     * restores it from the cache.
     */
    fun clear() {
        _adData = null
    }

    /**
     * Compares combineInterstitial with the string "1"; any other value, or no ad data in memory,
     * gives false.
     */
    fun shouldShowCombineIntersAd(): Boolean {
        // 整合广告
        return _adData?.combineInterstitial == "1"
    }

    /**
     * Matches position against pageCode exactly; an empty position, missing system info or a
     * missing config all give false.
     */
    fun shouldShowIntersAd(position: String, isVip: Boolean): Boolean {
        if (position.isEmpty()) {
            return false
        }
        val data = _systemInfoData ?: return false
        val list = if (isVip) {
            data.userAdConfigMember?.pageInterstitialPages ?: emptyList()
        } else {
            data.userAdConfigNormal?.pageInterstitialPages ?: emptyList()
        }
        LogUtil.d("shouldShowInterstAd", "list: $list")
        LogUtil.d("shouldShowInterstAd", "position: $position")
        return list.any { it.pageCode == position }
    }

    /**
     * Unlike shouldShowIntersAd, a matching entry must also have enabled equal to "1" to count.
     */
    fun shouldShowSpecialIntersAd(position: String, isVip: Boolean): Boolean {
        if (position.isEmpty()) {
            return false
        }
        val data = _systemInfoData ?: return false
        val list = if (isVip) {
            data.userAdConfigMember?.interstitialPositionConfig ?: emptyList()
        } else {
            data.userAdConfigNormal?.interstitialPositionConfig ?: emptyList()
        }
        LogUtil.d("shouldShowSpecialIntersAd", "list: $list")
        LogUtil.d("shouldShowSpecialIntersAd", "position: $position")
        return list.any { it.code == position && it.enabled == "1" }
    }

    /**
     * A null config or a null flag counts as disabled.
     */
    fun isShowGlobalInters(isVip: Boolean): Boolean {
        val data = _systemInfoData ?: return false
        val config = if (isVip) data.userAdConfigMember else data.userAdConfigNormal
        return config?.globalInterstitialAdEnabled ?: false
    }

    fun isShowBanner(isVip: Boolean): Boolean {
        val data = _systemInfoData ?: return false
        val config = if (isVip) data.userAdConfigMember else data.userAdConfigNormal
        return config != null && !config.bannerAdEnabled
    }

    fun isShowNative(isVip: Boolean): Boolean {
        val data = _systemInfoData ?: return false
        val config = if (isVip) data.userAdConfigMember else data.userAdConfigNormal
        return config != null && !config.feedAdEnabled
    }

    fun isShowReward(isVip: Boolean): Boolean {
        val data = _systemInfoData ?: return false
        val config = if (isVip) data.userAdConfigMember else data.userAdConfigNormal
        return config != null && !config.rewardAdEnabled
    }

    /**
     * Frequency gate for front ads over a window of cycleDays days that allows cycleRounds views;
     * this method only reads and resets the stored view count, it never increments it.
     */
    fun isShowFrontAd(isVip: Boolean): Boolean {
        val data = _systemInfoData ?: return false
        val config = if (isVip) data.userAdConfigMember else data.userAdConfigNormal
        if (config == null) return false
        val cycleDays = config.cycleDays ?: 0
        val cycleRounds = config.cycleRounds ?: 0
        if (cycleDays <= 0 || cycleRounds <= 0) {
            // 如果未定义周期/轮次，则视为关闭
            return false
        }

        val context = App.instance.applicationContext
        val lastOpenTime = SpUtil.getLong(context, "KEY_USER_OPEN_TIME", 0L)
        val lookCount = SpUtil.getInt(context, "KEY_USER_LOOK_COUNT", 0)
        val now = System.currentTimeMillis()
        val dayMillis = 24L * 60L * 60L * 1000L

        // Example: cycleDays 2 gives a 172,800,000 ms window, and with no stored open time (0) the
        // call starts a new cycle, resets the count to 0 and returns true. Inside the window with
        // cycleRounds 3, a stored count of 3 returns false while 2 returns true.
        if (now >= lastOpenTime + cycleDays * dayMillis) {
            // 新周期开始
            SpUtil.putLong(context, "KEY_USER_OPEN_TIME", now)
            SpUtil.putInt(context, "KEY_USER_LOOK_COUNT", 0)
        } else if (lookCount >= cycleRounds) {
            // 当前周期内已达轮次上限
            return false
        }

        return true
    }

    /**
     * These two read the normal config only, whatever the user's VIP status.
     */
    fun globalIntersEnable() = _systemInfoData?.userAdConfigNormal?.globalInterstitialAdEnabled ?: false
    fun pageIntersEnable() = _systemInfoData?.userAdConfigNormal?.pageInterstitialAdEnabled ?: false
}
