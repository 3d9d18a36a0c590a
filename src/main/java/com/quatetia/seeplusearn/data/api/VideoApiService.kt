/*
 * Declares a Retrofit service in which every call is a suspend POST to a path resolved against the
 * client's base URL. The calls cover play permission, opening and ending play, home and filter
 * data, ads, history and favourite lists, unlocking, buying, and app-source lookups. Each method
 * returns Retrofit's Response, so a non-2xx status comes back as a value the caller must check
 * with isSuccessful rather than as an exception, while network failures still throw. On success
 * the body is a BaseResponse wrapping the typed payload, except appSource, which returns the raw
 * body. Typed request objects go through the configured converter; RequestBody parameters are sent
 * exactly as the caller built them.
 */
package com.quatetia.seeplusearn.data.api

import com.quatetia.seeplusearn.data.model.remote.BaseResponse
import com.quatetia.seeplusearn.data.model.remote.video.CollectListData
import com.quatetia.seeplusearn.data.model.remote.video.EndingRewardDoubleRequest
import com.quatetia.seeplusearn.data.model.remote.video.HomeData
import com.quatetia.seeplusearn.data.model.remote.video.HtmlData
import com.quatetia.seeplusearn.data.model.remote.video.OneAdData
import com.quatetia.seeplusearn.data.model.remote.video.RecommentListData
import com.quatetia.seeplusearn.data.model.remote.video.SelectLabelListData
import com.quatetia.seeplusearn.data.model.remote.video.SelectListData
import com.quatetia.seeplusearn.data.model.remote.video.SourceListData
import com.quatetia.seeplusearn.data.model.remote.video.UserPlayPermissionData
import com.quatetia.seeplusearn.data.model.remote.video.VideoDetailsData
import com.quatetia.seeplusearn.data.model.remote.video.VideoUnlockRequest
import com.quatetia.seeplusearn.data.model.remote.video.VideoUnlockResultVO
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.CoinDoubleConfirmVO

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 视频相关 API 接口定义
 */
interface VideoApiService {
    /**
     * 判断用户是否可以播放视频
     * POST /user/determineWhetherTheVideoCanBePlayed
     */
    @POST("user/determineWhetherTheVideoCanBePlayed")
    suspend fun determineWhetherTheVideoCanBePlayed(): Response<BaseResponse<UserPlayPermissionData>>

    /**
     * 开启播放
     * POST /video/openPlay
     */
    @POST("video/openPlay")
    suspend fun openPlay(): Response<BaseResponse<String>>

    /**
     * 结束播放
     * POST /video/endPlay
     */
    @POST("video/endPlay")
    suspend fun endPlay(
        @Body request: EndPlayRequest
    ): Response<BaseResponse<Boolean>>

    /**
     * 主页数据
     * POST /video/home
     */
    @POST("video/home")
    suspend fun videoHome(): Response<BaseResponse<HomeData>>

    /**
     * 中插广告 /ad/oneAd
     * POST /ad/oneAd
     */
    @POST("ad/oneAd")
    suspend fun oneAd(): Response<BaseResponse<OneAdData>>

    /**
     * 中插广告回调 /ad/incentiveCallback
     * POST /ad/incentiveCallback
     */
    @POST("ad/incentiveCallback")
    suspend fun incentiveCallback(): Response<BaseResponse<Boolean>>

    /**
     * 获取筛选条件
     * POST /video/filterCriteria
     */
    @POST("video/filterCriteria")
    suspend fun filterCriteria(
        @Body request: FilterCriteriaRequest
    ): Response<BaseResponse<SelectLabelListData>>

    /**
     * 筛选页数据
     * POST /video/pageFilteringResources
     */
    @POST("video/pageFilteringResources")
    suspend fun pageFilteringResources(
        @Body request: PageFilteringResourcesRequest
    ): Response<BaseResponse<SelectListData>>

    /**
     * 线路列表
     * POST /video/requestFan
     */
    @POST("video/requestFan")
    suspend fun requestFan(
        @Body request: RequestFanRequest
    ): Response<BaseResponse<List<SourceListData>>>

    /**
     * 随机推荐 POST /anime/randomRecommendation
     */
    @POST("anime/randomRecommendation")
    suspend fun randomRecommendation(): Response<BaseResponse<List<RecommentListData>>>

    /**
     * 添加收藏 POST /video/addCollect
     */
    @POST("video/addCollect")
    suspend fun addCollect(
        @Body request: AddCollectRequest
    ): Response<BaseResponse<Boolean>>

    /**
     * 发送弹幕
     * POST /bullet/sendBulletComments
     */
    @POST("bullet/sendBulletComments")
    suspend fun sendBulletComments(
        @Body request: SendBulletCommentsRequest
    ): Response<BaseResponse<Boolean>>

    /**
     * 解锁视频
     * POST /video/unlock
     */
    @POST("video/unlock")
    suspend fun unlock(
        @Body request: VideoUnlockRequest
    ): Response<BaseResponse<VideoUnlockResultVO>>

    /**
     * 历史记录
     * POST /video/historyList
     */
    @POST("video/historyList")
    suspend fun historicalRecords(
        @Body request: PageRequest
    ): Response<BaseResponse<CollectListData>>

    /**
     * 清空历史记录
     * POST /video/clearHistory
     */
    @POST("video/clearHistory")
    suspend fun clearHistoricalData(): Response<BaseResponse<Boolean>>

    /**
     * 收藏
     * POST /video/favoriteList
     */
    @POST("video/favoriteList")
    suspend fun favoriteList(
        @Body request: PageRequest
    ): Response<BaseResponse<CollectListData>>

    /**
     * 取消收藏
     * POST /video/deleteFavorites
     */
    @POST("video/deleteFavorites")
    suspend fun deleteFavorites(
        @Body request: DeleteFavoritesRequest
    ): Response<BaseResponse<Boolean>>

    /**
     * 购买视频
     * POST /video/buyVideos
     */
    @POST("video/buyVideos")
    suspend fun buyVideos(
        @Body request: BuyVideosRequest
    ): Response<BaseResponse<Boolean>>

    // ==================== 聚合源插件（app-source）====================

    @POST("video/searchList")
    suspend fun searchList(
        @Body body: RequestBody
    ): Response<BaseResponse<HtmlData>>

    /**
     * Unlike searchList, searchEpisodes, appSource and searchPlay, this app-source call takes a
     * typed SourceSiteListRequest, so the converter sets its JSON shape; its payload is the same
     * List<SourceListData> type that requestFan returns.
     */
    @POST("video/app-source/list")
    suspend fun sourceSiteList(
        @Body body: SourceSiteListRequest
    ): Response<BaseResponse<List<SourceListData>>>

    /**
     * Takes a RequestBody the caller has already encoded, media type included, because no
     * converter touches it; the reply is parsed into VideoDetailsData inside BaseResponse.
     */
    @POST("video/app-source/episodes")
    suspend fun searchEpisodes(
        @Body body: RequestBody
    ): Response<BaseResponse<VideoDetailsData>>

    /**
     * Returns the raw ResponseBody with no BaseResponse wrapping or conversion, so the caller
     * reads the bytes or string itself and must close the body, for example by reading it fully or
     * with use, to release the connection; on a non-2xx status body() is null and the content is
     * in errorBody().
     */
    @POST("video/app-source/html")
    suspend fun appSource(
        @Body body: RequestBody
    ): Response<ResponseBody>

    /**
     * Like searchList and searchEpisodes, this sends a caller-built RequestBody; the payload is a
     * bare String inside BaseResponse, so any structure within it is left to the caller to parse.
     */
    @POST("video/app-source/search-play")
    suspend fun searchPlay(
        @Body body: RequestBody
    ): Response<BaseResponse<String>>

    /** 播放视频后双倍领取 */
    @POST("video/unlock/endingReward/double")
    suspend fun endingRewardDouble(
        @Body body: EndingRewardDoubleRequest
    ): Response<BaseResponse<VideoUnlockResultVO>>

    /** 搜索奖励双倍领取确认 */
    @POST("video/searchReward/double")
    suspend fun searchRewardDouble(
        @Body body: RequestBody
    ): Response<BaseResponse<CoinDoubleConfirmVO>>
}
