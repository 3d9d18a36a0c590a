/*
 * Declares a Retrofit service for the profile overview, extra task, red packet, sign-in and coin
 * exchange rewards, and the treasure box calls. All calls are suspend functions returning
 * Retrofit's Response around a BaseResponse payload, so HTTP error statuses must be checked by the
 * caller while network failures throw. profile is the only GET; the rest are POST, with typed
 * request bodies except for boxPageName, treasureBoxConfig and exchange, which send none. exchange
 * passes its optional adId as an HTTP header, and Retrofit leaves a header out when its value is
 * null, so exchange() with no argument sends no adId header.
 */
package com.quatetia.seeplusearn.data.api

import com.quatetia.seeplusearn.data.model.remote.BaseResponse
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.CoinDoubleConfirmVO
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.CoinDoubleRewardVO
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.CoinExchangeResultVO
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.ExtraTaskClaimResponse
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.RedPacketGrabResponse
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.SignInClaimResponse
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.TreasureBoxClaimResponse
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.TreasureBoxConfigResponse
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.TreasureBoxHeartbeatResponse
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.TreasureBoxStatusResponse
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.WangZhuanProfileResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * 网赚相关 API 接口定义
 */
interface WangZhuanApiService {
    /**
     * 获取盒子页面名称
     * POST /system/boxPageName
     */
    @POST("system/boxPageName")
    suspend fun boxPageName(): Response<BaseResponse<String>>

    /**
     * 网赚中心总览
     * GET wangzhuan/profile
     */
    @GET("wangzhuan/profile")
    suspend fun profile(): Response<BaseResponse<WangZhuanProfileResponse>>

    /**
     * 领取额外任务奖励
     * POST wangzhuan/extraTask/claim
     */
    @POST("wangzhuan/extraTask/claim")
    suspend fun extraTaskClaim(
        @Body request: ExtraTaskClaimRequest
    ): Response<BaseResponse<ExtraTaskClaimResponse>>

    /**
     * 抢红包
     * POST wangzhuan/redPacket/grab
     */
    @POST("wangzhuan/redPacket/grab")
    suspend fun redPacketGrab(
        @Body request: RedPacketGrabRequest
    ): Response<BaseResponse<RedPacketGrabResponse>>

    /**
     * 签到/补签
     * POST wangzhuan/signIn/claim
     */
    @POST("wangzhuan/signIn/claim")
    suspend fun signInClaim(
        @Body request: SignInClaimRequest
    ): Response<BaseResponse<SignInClaimResponse>>

    /**
     * 金币兑换双倍广告确认
     * POST wangzhuan/exchangeReward/double
     */
    @POST("wangzhuan/exchangeReward/double")
    suspend fun exchangeDoubleConfirm(
        @Body request: CoinDoubleConfirmRequest
    ): Response<BaseResponse<CoinDoubleConfirmVO>>

    /**
     * 金币兑换双倍广告领取
     * POST wangzhuan/exchangeReward
     */
    @POST("wangzhuan/exchangeReward")
    suspend fun exchangeDoubleReward(
        @Body request: CoinDoubleRewardRequest
    ): Response<BaseResponse<CoinDoubleRewardVO>>

    /**
     * 金币兑换
     * POST wangzhuan/exchange
     */
    @POST("wangzhuan/exchange")
    suspend fun exchange(
        @Header("adId") adId: String? = null
    ): Response<BaseResponse<CoinExchangeResultVO>>

    // ==================== 盒子（宝箱）====================
    @POST("treasureBox/config")
    suspend fun treasureBoxConfig(): Response<BaseResponse<TreasureBoxConfigResponse>>

    /**
     * Reads the box state; resumeSmall and exit reply with this same TreasureBoxStatusResponse, so
     * their results have the same shape as a status read.
     */
    @POST("treasureBox/status")
    suspend fun treasureBoxStatus(
        @Body request: TreasureBoxStatusRequest
    ): Response<BaseResponse<TreasureBoxStatusResponse>>

    /**
     * The small and big claims and both doubles below share TreasureBoxClaimResponse, so one
     * result handler can serve all four.
     */
    @POST("treasureBox/claimSmall")
    suspend fun treasureBoxClaimSmall(
        @Body request: TreasureBoxClaimSmallRequest
    ): Response<BaseResponse<TreasureBoxClaimResponse>>

    /**
     * Same reply type as claimSmall; only the path and request type differ.
     */
    @POST("treasureBox/claimBig")
    suspend fun treasureBoxClaimBig(
        @Body request: TreasureBoxClaimBigRequest
    ): Response<BaseResponse<TreasureBoxClaimResponse>>

    /**
     * The heartbeat has its own response type, unlike the claim and status calls around it.
     */
    @POST("treasureBox/heartbeat")
    suspend fun treasureBoxHeartbeat(
        @Body request: TreasureBoxHeartbeatRequest
    ): Response<BaseResponse<TreasureBoxHeartbeatResponse>>

    /**
     * Returns TreasureBoxClaimResponse like the claims, rather than TreasureBoxStatusResponse.
     */
    @POST("treasureBox/doubleSmall")
    suspend fun treasureBoxDoubleSmall(
        @Body request: TreasureBoxDoubleSmallRequest
    ): Response<BaseResponse<TreasureBoxClaimResponse>>

    /**
     * Big-box counterpart of doubleSmall with the same reply type but its own request type.
     */
    @POST("treasureBox/doubleBig")
    suspend fun treasureBoxDoubleBig(
        @Body request: TreasureBoxDoubleBigRequest
    ): Response<BaseResponse<TreasureBoxClaimResponse>>

    /**
     * Replies with TreasureBoxStatusResponse, the same type as the status call, instead of a claim
     * response.
     */
    @POST("treasureBox/resumeSmall")
    suspend fun treasureBoxResumeSmall(
        @Body request: TreasureBoxResumeSmallRequest
    ): Response<BaseResponse<TreasureBoxStatusResponse>>

    /**
     * Also replies with TreasureBoxStatusResponse, so the state returned on exit has the same
     * shape as a status read.
     */
    @POST("treasureBox/exit")
    suspend fun treasureBoxExit(
        @Body request: TreasureBoxExitRequest
    ): Response<BaseResponse<TreasureBoxStatusResponse>>
}
