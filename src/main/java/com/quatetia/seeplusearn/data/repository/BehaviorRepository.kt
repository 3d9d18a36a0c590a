/*
 * Sends one behavior-tracking record and returns the checked response body, using the same
 * requestIO, handleResult and checkResponse chain as the other repositories.
 */
package com.quatetia.seeplusearn.data.repository

import com.quatetia.seeplusearn.common.base.BaseRepository
import com.quatetia.seeplusearn.data.api.BehaviorApiService
import com.quatetia.seeplusearn.data.api.BehaviorRequest
import com.quatetia.seeplusearn.data.api.config.RetrofitConfig

/**
 * 行为埋点 Repository
 */
class BehaviorRepository : BaseRepository() {

    private val apiService: BehaviorApiService by lazy {
        RetrofitConfig.createService(BehaviorApiService::class.java)
    }

    suspend fun behaviorAdd(
        triggerPoint: String,
        behaviorModule: String,
        behaviorType: String,
        behaviorTarget: String,
        behaviorTargetType: String,
        contentName: String,
        contentDetail: String,
        referer: String,
        behaviorDetail: String
    ): String {
        // The nine arguments are passed by position, so their order must match the BehaviorRequest
        // constructor. All of them are Strings, so a swap would still compile but fill the wrong
        // fields.
        val request = BehaviorRequest(
            triggerPoint, behaviorModule, behaviorType, behaviorTarget,
            behaviorTargetType, contentName, contentDetail, referer, behaviorDetail
        )
        val response = handleResult(requestIO { apiService.behaviorAdd(request) })
        return checkResponse(response.code(), response.message(), response.body())
    }
}
