package com.quatetia.seeplusearn.data.api

import com.quatetia.seeplusearn.data.model.remote.AdData
import com.quatetia.seeplusearn.data.model.remote.BaseResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 广告相关API接口
 */
interface AdApiService {
    
    /**
     * 获取广告配置信息
     * @param request 请求参数
     * @return BaseResponse<AdData>
     */
    @POST("system/loadAdvertisementConfiguration")
    suspend fun loadAdvertisementConfiguration(
        @Body request: AdConfigRequest
    ): Response<BaseResponse<AdData>>

    /**
     * 同步广告记录
     * @param request 请求参数
     * @return BaseResponse<String>
     */
    @POST("ad/syncAdRecord")
    suspend fun syncAdRecord(
        @Body request: SyncAdRecordRequest
    ): Response<BaseResponse<String>>

    /**
     * 接收广告回调
     * @param request 请求参数
     * @return BaseResponse<Boolean>
     */
    @POST("ad/serverCallback")
    suspend fun serverCallback(
        @Body request: ServerCallbackRequest
    ): Response<BaseResponse<Boolean>>
}
