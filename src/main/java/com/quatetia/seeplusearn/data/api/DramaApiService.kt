/*
 * Declares the drama endpoints as a Retrofit interface whose suspend methods must be called from a
 * coroutine. Each method returns the raw HTTP Response wrapping a BaseResponse envelope, so
 * callers check both the HTTP status and the envelope's contents. listByCategory sends a
 * caller-built RequestBody as is, while the other POST methods send typed request objects that
 * Retrofit's converter serializes.
 */
package com.quatetia.seeplusearn.data.api

import com.quatetia.seeplusearn.data.model.remote.BaseResponse
import com.quatetia.seeplusearn.data.model.remote.drama.DramaWithEpisodeVO
import com.quatetia.seeplusearn.data.model.remote.drama.PrivateDramaUnlockClickVO
import com.quatetia.seeplusearn.data.model.remote.drama.PrivateDramaUnlockConfirmPayVO
import com.quatetia.seeplusearn.data.model.remote.drama.PrivateDramaUnlockCreateOrderVO
import com.quatetia.seeplusearn.data.model.remote.drama.PrivatePosterCategory
import com.quatetia.seeplusearn.data.model.remote.drama.PrivateUnlockByAdRequest
import com.quatetia.seeplusearn.data.model.remote.drama.PrivateUnlockByAdResponse
import com.quatetia.seeplusearn.data.model.remote.drama.PrivateUnlockClickRequest
import com.quatetia.seeplusearn.data.model.remote.drama.PrivateUnlockConfirmPayRequest
import com.quatetia.seeplusearn.data.model.remote.drama.PrivateUnlockCreateOrderRequest
import com.quatetia.seeplusearn.data.model.remote.drama.TaoHaoPianHomeResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Drama API Service
 */
interface DramaApiService {

    /**
     * 根据分类获取短剧列表
     */
    @POST("drama/listByCategory")
    suspend fun listByCategory(@Body requestBody: RequestBody): Response<BaseResponse<List<DramaWithEpisodeVO>>>

    /**
     * 添加观看历史记录
     */
    @POST("history/add/history")
    suspend fun addHistory(@Body request: AddHistoryRequest): Response<BaseResponse<Boolean>>

    /**
     * Takes no parameters; the envelope's payload is parsed into TaoHaoPianHomeResponse.
     */
    @GET("drama/taohaopian")
    suspend fun taohaopianHome(): Response<BaseResponse<TaoHaoPianHomeResponse>>

    /**
     * GET with no parameters whose payload is a list of PrivatePosterCategory, read from the
     * envelope like the other calls.
     */
    @GET("drama/privatePosterCategories")
    suspend fun privatePosterCategories(): Response<BaseResponse<List<PrivatePosterCategory>>>

    /**
     * The four drama/privateUnlock calls share one path prefix, and each pairs its own request
     * type with its own result type.
     */
    @POST("drama/privateUnlock/click")
    suspend fun clickPrivateUnlock(
        @Body request: PrivateUnlockClickRequest
    ): Response<BaseResponse<PrivateDramaUnlockClickVO>>

    /**
     * Unlike its siblings, this call's result type is a Response class rather than a VO class.
     */
    @POST("drama/privateUnlock/unlockByAd")
    suspend fun unlockByAd(
        @Body request: PrivateUnlockByAdRequest
    ): Response<BaseResponse<PrivateUnlockByAdResponse>>

    /**
     * Order creation and payment confirmation are two separate requests with separate request
     * bodies.
     */
    @POST("drama/privateUnlock/createOrder")
    suspend fun createPrivateDramaOrder(
        @Body request: PrivateUnlockCreateOrderRequest
    ): Response<BaseResponse<PrivateDramaUnlockCreateOrderVO>>

    @POST("drama/privateUnlock/confirmPay")
    suspend fun confirmPrivateDramaPay(
        @Body request: PrivateUnlockConfirmPayRequest
    ): Response<BaseResponse<PrivateDramaUnlockConfirmPayVO>>
}
