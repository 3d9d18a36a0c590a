/*
 * Sends a behavior event by POSTing a BehaviorRequest body to behavior/add from a coroutine,
 * returning the full Retrofit Response that wraps a BaseResponse<String>.
 */
package com.quatetia.seeplusearn.data.api

import com.quatetia.seeplusearn.data.model.remote.BaseResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface BehaviorApiService {

    /**
     * 行为埋点接口
     */
    @POST("behavior/add")
    suspend fun behaviorAdd(@Body request: BehaviorRequest): Response<BaseResponse<String>>

}
