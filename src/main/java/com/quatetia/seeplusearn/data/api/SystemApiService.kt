package com.quatetia.seeplusearn.data.api

import com.quatetia.seeplusearn.data.model.remote.BaseResponse
import com.quatetia.seeplusearn.data.model.remote.system.AllConfigData
import com.quatetia.seeplusearn.data.model.remote.system.OpenAppData
import com.quatetia.seeplusearn.data.model.remote.system.SystemInfoData
import com.quatetia.seeplusearn.data.model.remote.system.SystemUpdataData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 系统相关 Retrofit API 接口。
 */
interface SystemApiService {

    /**
     * POST /system/closeApp 关闭应用上报。
     */
    @POST("system/closeApp")
    suspend fun closeApp(@Body request: CloseAppRequest): Response<BaseResponse<String>>

    /**
     * POST /system/loadingInitialSystemInfo 启动初始化上报系统信息。
     */
    @POST("system/loadingInitialSystemInfo")
    suspend fun loadingInitialSystemInfo(
        @Body request: LoadingInitialSystemInfoRequest
    ): Response<BaseResponse<SystemInfoData>>

    /**
     * POST /system/versionUpdate 版本更新。
     */
    @POST("system/versionUpdate")
    suspend fun versionUpdate(@Body request: VersionUpdateRequest): Response<BaseResponse<SystemUpdataData>>

    /**
     * POST /system/uploadUserErrorLogs 上传用户错误日志。
     */
    @POST("system/uploadUserErrorLogs")
    suspend fun uploadUserErrorLogs(@Body request: UploadUserErrorLogsRequest): Response<BaseResponse<String>>

    /**
     * POST /system/resourceAnomaly 资源异常上报。
     */
    @POST("system/resourceAnomaly")
    suspend fun resourceAnomaly(@Body request: ResourceAnomalyRequest): Response<BaseResponse<String>>

    /**
     * POST /system/openApp 打开应用。
     * 无请求体，响应 data 为 [OpenAppData]。
     */
    @POST("system/openApp")
    suspend fun openApp(): Response<BaseResponse<OpenAppData>>

    /**
     * POST /system/getAllConfiguration 获取全部配置。
     * 无请求体，响应 data 为 [AllConfigData]。
     */
    @POST("system/getAllConfiguration")
    suspend fun getAllConfiguration(): Response<BaseResponse<AllConfigData>>
}
