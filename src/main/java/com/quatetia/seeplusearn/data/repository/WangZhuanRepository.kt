/*
 * Exposes the backend's coin, sign-in, red-packet and treasure-box endpoints as suspend functions.
 * Each function builds a request object from its arguments, or passes them straight through, and
 * sends it to one lazily created Retrofit service. The call runs inside requestIO and its outcome
 * goes through handleResult. In all but one function, the response's code, message and body then
 * go through checkResponse, whose value is returned. The class keeps no state beyond the service
 * and enforces no order between calls, and one endpoint's JSON text is parsed locally with Gson.
 */
package com.quatetia.seeplusearn.data.repository

import com.quatetia.seeplusearn.common.base.BaseRepository
import com.quatetia.seeplusearn.data.api.CoinDoubleConfirmRequest
import com.quatetia.seeplusearn.data.api.CoinDoubleRewardRequest
import com.quatetia.seeplusearn.data.api.ExtraTaskClaimRequest
import com.quatetia.seeplusearn.data.api.RedPacketGrabRequest
import com.quatetia.seeplusearn.data.api.SignInClaimRequest
import com.quatetia.seeplusearn.data.api.TreasureBoxClaimBigRequest
import com.quatetia.seeplusearn.data.api.TreasureBoxClaimSmallRequest
import com.quatetia.seeplusearn.data.api.TreasureBoxDoubleBigRequest
import com.quatetia.seeplusearn.data.api.TreasureBoxDoubleSmallRequest
import com.quatetia.seeplusearn.data.api.TreasureBoxExitRequest
import com.quatetia.seeplusearn.data.api.TreasureBoxHeartbeatRequest
import com.quatetia.seeplusearn.data.api.TreasureBoxResumeSmallRequest
import com.quatetia.seeplusearn.data.api.TreasureBoxStatusRequest
import com.quatetia.seeplusearn.data.api.WangZhuanApiService
import com.quatetia.seeplusearn.data.api.config.RetrofitConfig
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.BoxPageNameResponse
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
import com.google.gson.Gson

/**
 * Every public method uses requestIO and handleResult from BaseRepository, and all but
 * treasureBoxExit also use checkResponse. Changing those base methods therefore changes error
 * handling for every endpoint here.
 */
class WangZhuanRepository : BaseRepository() {

    /**
     * The service is built on first use by any method and reused for the life of this repository
     * instance. Kotlin's default lazy mode synchronizes that first build.
     */
    private val apiService by lazy { RetrofitConfig.createService(WangZhuanApiService::class.java) }

    // 签到领取奖励
    suspend fun signInClaim(request: SignInClaimRequest): SignInClaimResponse {
        // handleResult receives requestIO's outcome and yields the response whose code(),
        // message() and body() are read on the next line.
        val response = handleResult(requestIO { apiService.signInClaim(request) })
        // The result is whatever checkResponse returns for this code, message and body triple.
        // Nothing here falls back locally when the body is absent.
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * 红包雨抢红包
     */
    suspend fun redPacketGrab(request: RedPacketGrabRequest): RedPacketGrabResponse {
        val response = handleResult(requestIO { apiService.redPacketGrab(request) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    // 深赚概况
    suspend fun profile(): WangZhuanProfileResponse {
        val response = handleResult(requestIO { apiService.profile() })
        return checkResponse(response.code(), response.message(), response.body())
    }

    // 深赚兑换
    suspend fun exchange(adId: String? = null): CoinExchangeResultVO {
        // adId defaults to null and goes to the service as a bare argument, not wrapped in a
        // request object as most other calls are.
        val response = handleResult(requestIO { apiService.exchange(adId) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    // 获取宝箱配置
    suspend fun treasureBoxConfig(): TreasureBoxConfigResponse {
        val response = handleResult(requestIO { apiService.treasureBoxConfig() })
        return checkResponse(response.code(), response.message(), response.body())
    }

    // 获取宝箱状态
    suspend fun treasureBoxStatus(dramaId: Long? = null, episodeId: Long? = null): TreasureBoxStatusResponse {
        // Both ids default to null, so treasureBoxStatus() with no arguments still sends a
        // TreasureBoxStatusRequest with both fields null.
        val response = handleResult(requestIO { apiService.treasureBoxStatus(
            TreasureBoxStatusRequest(dramaId = dramaId, episodeId = episodeId)
        ) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    // 重进页面时检查是否有可恢复的小宝箱
    suspend fun treasureBoxResumeSmall(dramaId: Long? = null, episodeId: Long? = null): TreasureBoxStatusResponse {
        // This returns the same TreasureBoxStatusResponse type as treasureBoxStatus, so one
        // handler can serve both results.
        val response = handleResult(requestIO { apiService.treasureBoxResumeSmall(
            TreasureBoxResumeSmallRequest(dramaId = dramaId, episodeId = episodeId)
        ) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * 用户心跳上报
     */
    suspend fun treasureBoxHeartbeat(isPlaying: Boolean, sessionId: String? = null, dramaId: Long? = null, episodeId: Long? = null): TreasureBoxHeartbeatResponse {
        // isPlaying is the only required argument. All four values are passed to
        // TreasureBoxHeartbeatRequest by name, so its parameter order does not affect this call.
        val response = handleResult(requestIO { apiService.treasureBoxHeartbeat(
            TreasureBoxHeartbeatRequest(sessionId = sessionId, dramaId = dramaId, episodeId = episodeId, isPlaying = isPlaying)
        ) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    // 领取小宝箱
    suspend fun treasureBoxClaimSmall(boxInstanceId: String): TreasureBoxClaimResponse {
        // A small claim sends only the box instance id, while the big claim and both double calls
        // below also carry an adUniqueId.
        val response = handleResult(requestIO { apiService.treasureBoxClaimSmall(
            TreasureBoxClaimSmallRequest(boxInstanceId = boxInstanceId)
        ) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    // 领取大宝箱
    suspend fun treasureBoxClaimBig(boxInstanceId: String, adUniqueId: String): TreasureBoxClaimResponse {
        // The claim and both double calls return TreasureBoxClaimResponse, so a claim and a later
        // double share one response shape.
        val response = handleResult(requestIO { apiService.treasureBoxClaimBig(
            TreasureBoxClaimBigRequest(boxInstanceId = boxInstanceId, adUniqueId = adUniqueId)
        ) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    // 翻倍小宝箱
    suspend fun treasureBoxDoubleSmall(boxInstanceId: String, adUniqueId: String): TreasureBoxClaimResponse {
        val response = handleResult(requestIO { apiService.treasureBoxDoubleSmall(
            TreasureBoxDoubleSmallRequest(boxInstanceId = boxInstanceId, adUniqueId = adUniqueId)
        ) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    // 翻倍大宝箱
    suspend fun treasureBoxDoubleBig(boxInstanceId: String, adUniqueId: String): TreasureBoxClaimResponse {
        val response = handleResult(requestIO { apiService.treasureBoxDoubleBig(
            TreasureBoxDoubleBigRequest(boxInstanceId = boxInstanceId, adUniqueId = adUniqueId)
        ) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    // 退出观看
    suspend fun treasureBoxExit(dramaId: Long? = null, episodeId: Long? = null) {
        // Unlike every other method, this one discards the handled response and never calls
        // checkResponse. The function returns Unit, and any reaction to the response is left to
        // handleResult.
        handleResult(requestIO { apiService.treasureBoxExit(
            TreasureBoxExitRequest(dramaId = dramaId, episodeId = episodeId)
        ) })
    }


    /**
     * 完成额外任务并领取奖励
     */
    suspend fun extraTaskClaim(taskKey: String): ExtraTaskClaimResponse {
        // taskKey is wrapped in ExtraTaskClaimRequest without any local check.
        val response = handleResult(requestIO {
            apiService.extraTaskClaim(ExtraTaskClaimRequest(taskKey = taskKey))
        })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * 兑换翻倍奖励
     */
    suspend fun exchangeDoubleReward(adUniqueId: String): CoinDoubleRewardVO {
        // This and exchangeDoubleConfirm each send only an adUniqueId and return different types.
        // This class does not enforce calling them in sequence.
        val response = handleResult(requestIO { apiService.exchangeDoubleReward(
            CoinDoubleRewardRequest(adUniqueId = adUniqueId)
        ) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * 兑换翻倍奖励确认
     */
    suspend fun exchangeDoubleConfirm(adUniqueId: String): CoinDoubleConfirmVO {
        // The same adUniqueId shape as exchangeDoubleReward, but the result is read as
        // CoinDoubleConfirmVO.
        val response = handleResult(requestIO { apiService.exchangeDoubleConfirm(
            CoinDoubleConfirmRequest(adUniqueId = adUniqueId)
        ) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    // 深赚宝箱页显示控制，服务端返回 JSON 字符串
    suspend fun boxPageName(): BoxPageNameResponse {
        val response = handleResult(requestIO { apiService.boxPageName() })
        // Here the checked body is JSON text rather than a typed object, and the next line parses
        // it.
        val json = checkResponse(response.code(), response.message(), response.body())
        // A new Gson instance is created on each call and maps fields by name onto
        // BoxPageNameResponse. Malformed JSON makes fromJson throw JsonSyntaxException out of this
        // suspend function.
        return Gson().fromJson(json, BoxPageNameResponse::class.java)
    }

}
