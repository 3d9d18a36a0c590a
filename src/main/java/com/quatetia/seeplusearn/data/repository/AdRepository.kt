/*
 * Builds the request for each of two ad endpoints, runs the call through requestIO and
 * handleResult from the shared base, then hands the status code, message and body to checkResponse
 * and returns its result. loadAdConfig identifies the app by its channel string resource, app name
 * and package name. syncAdRecord merges the fields of one AdEcpmInfo with context supplied by the
 * caller into a single report.
 */
package com.quatetia.seeplusearn.data.repository

import com.quatetia.adadapter.model.AdEcpmInfo
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.common.base.BaseRepository
import com.quatetia.seeplusearn.data.api.AdApiService
import com.quatetia.seeplusearn.data.api.AdConfigRequest
import com.quatetia.seeplusearn.data.api.SyncAdRecordRequest
import com.quatetia.seeplusearn.data.api.config.RetrofitConfig
import com.quatetia.seeplusearn.data.model.remote.AdData

/**
 * 广告配置与广告行为上报 Repository
 */
class AdRepository : BaseRepository() {

    /**
     * Kotlin's default lazy creates the Retrofit service once, on first use, and shares it across
     * calls on this repository.
     */
    private val apiService: AdApiService by lazy {
        RetrofitConfig.createService(AdApiService::class.java)
    }

    /** 获取广告配置 */
    suspend fun loadAdConfig(): AdData {
        // All three values come from App.instance, so the application object must already exist
        // when this runs.
        val request = AdConfigRequest(
            channel = App.instance.resources.getString(R.string.channel),
            applicationName = App.instance.resources.getString(R.string.app_name),
            packageName = App.instance.packageName
        )
        val response = handleResult(requestIO { apiService.loadAdvertisementConfiguration(request) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * 上报一次广告行为（请求、展示、点击、奖励…），广告字段取自 adsInfo，num 为预请求个数
     */
    suspend fun syncAdRecord(
        adsInfo: AdEcpmInfo,
        groupId: String,
        adBehavior: String,
        packageName: String,
        num: Int,
        isPreAd: Boolean,
        triggerPoint: String
    ): String {
        // preAdStatus is derived from isPreAd and sent alongside the boolean itself: isPreAd true
        // gives "1", false gives "0". The num argument goes out as preAdCount unchanged.
        val request = SyncAdRecordRequest(
            groupId = groupId,
            adType = adsInfo.adType,
            adNetworkId = adsInfo.networkId,
            adUniqueId = adsInfo.adUniqueId,
            adRequestId = adsInfo.requestId,
            adBehavior = adBehavior,
            ecpm = adsInfo.ecpm,
            packageName = packageName,
            placementId = adsInfo.placementId,
            triggerPoint = triggerPoint,
            isPreAd = isPreAd,
            preAdCount = num,
            preAdStatus = if (isPreAd) "1" else "0"
        )
        val response = handleResult(requestIO { apiService.syncAdRecord(request) })
        return checkResponse(response.code(), response.message(), response.body())
    }
}
