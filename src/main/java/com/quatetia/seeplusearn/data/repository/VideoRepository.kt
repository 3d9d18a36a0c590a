/*
 * Wraps the video endpoints of VideoApiService in suspend functions that each build a request, run
 * it through requestIO and handleResult from BaseRepository, and return the typed payload. Most
 * methods pass the HTTP code, message and body to checkResponse, whose return type is inferred
 * from the function's declared result. Request bodies take three forms: request data classes, a
 * hand-built JSON body, or multipart forms that carry page source bytes as an "html" file part
 * next to plain-text fields. appSource does not use checkResponse; it reads the raw body and
 * checks the business code itself with Gson. fetchHtml downloads page source through a separate
 * lazily built OkHttpClient.
 */
package com.quatetia.seeplusearn.data.repository

import com.quatetia.seeplusearn.common.base.BaseRepository
import com.quatetia.seeplusearn.common.constants.ApiConstants
import com.quatetia.seeplusearn.common.utils.LogUtil
import com.quatetia.seeplusearn.data.api.AddCollectRequest
import com.quatetia.seeplusearn.data.api.BuyVideosRequest
import com.quatetia.seeplusearn.data.api.DeleteFavoritesRequest
import com.quatetia.seeplusearn.data.api.EndPlayRequest
import com.quatetia.seeplusearn.data.api.FilterCriteriaRequest
import com.quatetia.seeplusearn.data.api.PageFilteringResourcesRequest
import com.quatetia.seeplusearn.data.api.PageRequest
import com.quatetia.seeplusearn.data.api.RequestFanRequest
import com.quatetia.seeplusearn.data.api.SendBulletCommentsRequest
import com.quatetia.seeplusearn.data.api.SourceSiteListRequest
import com.quatetia.seeplusearn.data.api.VideoApiService
import com.quatetia.seeplusearn.data.api.config.RetrofitConfig
import com.quatetia.seeplusearn.data.exception.ApiException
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
import com.google.gson.Gson
import com.google.gson.JsonObject

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 视频相关 Repository
 */
class VideoRepository : BaseRepository() {

    /**
     * Tag for every LogUtil line written by appSource.
     */
    internal val TAG = "VideoRepository"

    /**
     * One Gson instance serves two jobs: it parses the raw appSource response and it serializes
     * the searchRewardDouble body.
     */
    private val gson = Gson()

    /**
     * The service is created on first access through RetrofitConfig.createService and reused by
     * every API call in this repository.
     */
    private val videoApiService: VideoApiService by lazy {
        RetrofitConfig.createService(VideoApiService::class.java)
    }

    /**
     * 首页视频数据（返回 HomeData）
     */
    suspend fun videoHome(): HomeData {
        // Every checkResponse-based method below repeats this shape: read code(), message() and
        // body() from the handled response and let checkResponse produce the declared return type,
        // here HomeData.
        val response = handleResult(requestIO { videoApiService.videoHome() })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * Sends the page bytes as a multipart file part named "html" with the fixed filename
     * "fileName", and sends searchKeyword and sourceId as text/plain parts. The response body is
     * handled as a raw string and parsed by parseHtmlResponse instead of checkResponse.
     */
    suspend fun appSource(
        html: ByteArray,
        searchKeyword: String,
        sourceId: String,
        adUniqueId: String? = null
    ): HtmlData {
        val requestBody = okhttp3.MultipartBody.Builder()
            .setType(okhttp3.MultipartBody.FORM)
            .addFormDataPart("html", "fileName", html.toRequestBody("application/octet-stream".toMediaType()))
            .addFormDataPart("searchKeyword", searchKeyword, searchKeyword.toRequestBody("text/plain".toMediaType()))
            .addFormDataPart("sourceId", sourceId, sourceId.toRequestBody("text/plain".toMediaType()))
            .apply {
                // The ad part is optional: null or "" omits it from the form. For example, "ad42"
                // adds a fourth part, while "" leaves only html, searchKeyword and sourceId.
                adUniqueId?.takeIf { it.isNotEmpty() }?.let {
                    addFormDataPart("adUniqueId", it, it.toRequestBody("text/plain".toMediaType()))
                }
            }
            .build()
        // The logs record the endpoint path, both text fields and the byte count of the html
        // payload.
        LogUtil.d(TAG, "=== appSource 开始 ===")
        LogUtil.d(TAG, "请求URL: video/app-source/html")
        LogUtil.d(TAG, "请求参数 searchKeyword: $searchKeyword")
        LogUtil.d(TAG, "请求参数 sourceId: $sourceId")
        LogUtil.d(TAG, "请求参数 html size: ${html.size} bytes")
        // The bytes are decoded as UTF-8, and only the first 500 characters are logged to keep the
        // log line bounded.
        LogUtil.d(TAG, "请求参数 html preview (前500): ${String(html).take(500)}")

        // The body is read into a String once and that string is used for both logging and
        // parsing, because an OkHttp ResponseBody can be consumed only once.
        val response = handleResult(requestIO { videoApiService.appSource(requestBody) })
        val bodyString = response.body()?.string()
        LogUtil.d(TAG, "响应 raw body: $bodyString")
        LogUtil.d(TAG, "=== appSource 结束 ===")

        // A null body and an empty body both end here with a plain Exception, not an ApiException,
        // so callers cannot read a business code from this failure.
        if (bodyString.isNullOrEmpty()) throw Exception("数据为空")

        return parseHtmlResponse(bodyString)
    }

    /** 解析 appSource 原始响应 */
    private fun parseHtmlResponse(raw: String): HtmlData {
        // 业务错误返回 code 非 200，按 ApiException 抛出
        val obj = gson.fromJson(raw, JsonObject::class.java)
        // A missing or non-primitive "code" becomes 0 and so fails the success check unless
        // CODE_SUCCESS is 0. A string primitive that is not numeric makes asInt throw
        // NumberFormatException instead.
        val code = obj.get("code")?.takeIf { it.isJsonPrimitive }?.asInt ?: 0
        // A missing or non-primitive "message" stays null, and the thrown ApiException then
        // carries the default failure text.
        val message = obj.get("message")?.takeIf { it.isJsonPrimitive }?.asString
        // The check runs before "data" is read, so a failed response never reaches HtmlData
        // parsing, even when it includes data.
        if (code != ApiConstants.CODE_SUCCESS) {
            throw ApiException(code, message ?: "请求失败")
        }

        // "data" must be a JSON object. An absent key, JSON null, an array or a primitive all
        // throw. For example, {"code":200,"data":[]} fails here.
        val dataEl = obj.get("data")
        if (dataEl == null || dataEl.isJsonNull || !dataEl.isJsonObject) {
            throw Exception("数据为空")
        }
        // Gson maps the data object straight onto HtmlData. Fields that are absent from the JSON
        // keep whatever value Gson assigns for missing fields.
        return gson.fromJson(dataEl, HtmlData::class.java)
    }

    /**
     * 搜索激励翻倍
     */
    suspend fun searchRewardDouble(adUniqueId: String): CoinDoubleConfirmVO {
        // 手动序列化 body
        val bodyJson = gson.toJson(mapOf("adUniqueId" to adUniqueId))
        // The serialized map gives a body such as {"adUniqueId":"abc"}, sent with an
        // application/json content type.
        val requestBody = bodyJson.toRequestBody("application/json".toMediaType())
        val response = handleResult(requestIO { videoApiService.searchRewardDouble(requestBody) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    // ════════════════════════════════════════
    // 收藏 / 历史 / 搜索
    // ════════════════════════════════════════

    /** 收藏 / 搜藏列表 */
    suspend fun favoriteList(pageNo: Int, pageSize: Int): CollectListData {
        // Page number and size go into PageRequest as given. No range check is done here.
        val response = handleResult(requestIO {
            videoApiService.favoriteList(PageRequest(pageNo, pageSize))
        })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /** 历史记录 */
    suspend fun historicalRecords(pageNo: Int, pageSize: Int): CollectListData {
        // Uses the same PageRequest shape and CollectListData result as favoriteList, but calls
        // the history endpoint.
        val response = handleResult(requestIO {
            videoApiService.historicalRecords(PageRequest(pageNo, pageSize))
        })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /** 清空历史记录 */
    suspend fun clearHistoricalData(): Boolean {
        // Takes no parameters. The Boolean result comes straight from checkResponse.
        val response = handleResult(requestIO { videoApiService.clearHistoricalData() })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /** 收藏 / 搜藏删除 */
    suspend fun deleteFavorites(sourceUrl: String): Boolean {
        // The favorite to remove is identified only by its sourceUrl.
        val response = handleResult(requestIO {
            videoApiService.deleteFavorites(DeleteFavoritesRequest(sourceUrl))
        })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /** 获取搜索来源站列表 */
    suspend fun sourceSiteList(homeId: String, searchKeyword: String): List<SourceListData> {
        // Both values travel in SourceSiteListRequest, and the result is a list of SourceListData.
        val response = handleResult(requestIO {
            videoApiService.sourceSiteList(SourceSiteListRequest(homeId, searchKeyword))
        })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /** 搜索列表（multipart 表单：html 文件 + searchKeyword + sourceId） */
    suspend fun searchList(
        html: ByteArray, searchKeyword: String, sourceId: String
    ): HtmlData {
        // Builds the same three parts as appSource but has no optional ad part. The response goes
        // through checkResponse as HtmlData rather than through manual JSON parsing.
        val requestBody = okhttp3.MultipartBody.Builder()
            .setType(okhttp3.MultipartBody.FORM)
            .addFormDataPart("html", "fileName", html.toRequestBody("application/octet-stream".toMediaType()))
            .addFormDataPart("searchKeyword", searchKeyword, searchKeyword.toRequestBody("text/plain".toMediaType()))
            .addFormDataPart("sourceId", sourceId, sourceId.toRequestBody("text/plain".toMediaType()))
            .build()
        // Unlike appSource, nothing is logged for this call.
        val response = handleResult(requestIO { videoApiService.searchList(requestBody) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /** 请求求片 */
    suspend fun requestFan(moviesTitle: String): List<SourceListData> {
        // The title is the only field of RequestFanRequest. The result type is the same
        // SourceListData list that sourceSiteList returns.
        val response = handleResult(requestIO {
            videoApiService.requestFan(RequestFanRequest(moviesTitle))
        })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /** 随机推荐 */
    suspend fun randomRecommendation(): List<RecommentListData> {
        // Takes no parameters. Returns a list of RecommentListData.
        val response = handleResult(requestIO { videoApiService.randomRecommendation() })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /** 发送弹幕 */
    suspend fun sendBulletComments(
        searchKeyword: String, time: String, content: String, color: String
    ): Boolean {
        // All four values are passed as strings, including time and color, with no format check
        // here.
        val response = handleResult(requestIO {
            videoApiService.sendBulletComments(
                SendBulletCommentsRequest(searchKeyword, time, content, color)
            )
        })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /** 购买视频 */
    suspend fun buyVideos(url: String): Boolean {
        // The purchase is identified only by the url.
        val response = handleResult(requestIO {
            videoApiService.buyVideos(BuyVideosRequest(url))
        })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /** 获取当前用户是否可以播放视频 */
    suspend fun determineWhetherTheVideoCanBePlayed(): UserPlayPermissionData {
        // Takes no parameters. The permission result comes back as UserPlayPermissionData.
        val response = handleResult(requestIO {
            videoApiService.determineWhetherTheVideoCanBePlayed()
        })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /** 一轮广告 */
    suspend fun oneAd(): OneAdData {
        // Takes no parameters. Returns OneAdData.
        val response = handleResult(requestIO { videoApiService.oneAd() })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /** 激励广告回调 */
    suspend fun incentiveCallback(): Boolean {
        // Takes no parameters and sends no ad identifier. The Boolean result comes straight from
        // checkResponse.
        val response = handleResult(requestIO { videoApiService.incentiveCallback() })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /** 添加收藏 */
    suspend fun addCollect(
        sourceId: String, sourceUrl: String, sourceTitle: String,
        sourceImg: String, sourceIndex: String, sourceEisodese: String
    ): Boolean {
        // The six fields are placed into AddCollectRequest in the order of the parameters.
        val response = handleResult(requestIO {
            videoApiService.addCollect(
                AddCollectRequest(sourceId, sourceUrl, sourceTitle, sourceImg, sourceIndex, sourceEisodese)
            )
        })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /** 开始播放 */
    suspend fun openPlay(): String {
        // Returns the String payload that checkResponse yields for this endpoint.
        val response = handleResult(requestIO { videoApiService.openPlay() })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /** 播放结束 */
    suspend fun endPlay(
        recordsId: String, sourceTitle: String, sourceId: String,
        sourceUrl: String, sourceImg: String, sourceIndex: String, sourceEisodese: String
    ): Boolean {
        // The seven fields, starting with recordsId, are placed into EndPlayRequest in the order
        // of the parameters.
        val response = handleResult(requestIO {
            videoApiService.endPlay(
                EndPlayRequest(recordsId, sourceTitle, sourceId, sourceUrl, sourceImg, sourceIndex, sourceEisodese)
            )
        })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /** 分页筛选资源 */
    suspend fun pageFilteringResources(
        pageNo: Int, pageSize: Int, dongman: String,
        classTitle: String, address: String, year: String
    ): SelectListData {
        // Paging values and the four filter strings are passed through unchanged to
        // PageFilteringResourcesRequest.
        val response = handleResult(requestIO {
            videoApiService.pageFilteringResources(
                PageFilteringResourcesRequest(pageNo, pageSize, dongman, classTitle, address, year)
            )
        })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /** 筛选条件 */
    suspend fun filterCriteria(title: String, selectTitle: String): SelectLabelListData {
        // Both titles go into FilterCriteriaRequest. The result is SelectLabelListData.
        val response = handleResult(requestIO {
            videoApiService.filterCriteria(FilterCriteriaRequest(title, selectTitle))
        })
        return checkResponse(response.code(), response.message(), response.body())
    }

    // ════════════════════════════════════════
    // HTML 抓取 & 解析链路
    // ════════════════════════════════════════

    /** 抓取网页源码（String）— 复用共享 OkHttpClient */
    suspend fun fetchHtml(url: String): String = withContext(Dispatchers.IO) {
        // The builder defaults to GET. A malformed url makes Request.Builder.url throw
        // IllegalArgumentException before any network call.
        val request = Request.Builder().url(url).build()
        // execute() blocks, which is why the whole function runs on Dispatchers.IO. The use block
        // closes the response. A null body yields "". The HTTP status is not inspected, so a
        // non-2xx page body is returned like any other.
        okHttpClient.newCall(request).execute().use { response ->
            response.body?.string() ?: ""
        }
    }

    /**
     * The client is built on first use by fetchHtml and then shared by later fetchHtml calls on
     * this instance. Connect, read and write timeouts are each 30 seconds. It is configured here
     * rather than taken from RetrofitConfig.
     */
    internal val okHttpClient: OkHttpClient by lazy {
        okhttp3.OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /** 搜索剧集详情 */
    suspend fun searchEpisodes(
        html: ByteArray, sourceId: String, sourceUrl: String, sourceTitle: String
    ): VideoDetailsData {
        // The form carries the page bytes plus sourceId, sourceUrl and sourceTitle as text parts.
        // The response is checked into VideoDetailsData.
        val requestBody = okhttp3.MultipartBody.Builder()
            .setType(okhttp3.MultipartBody.FORM)
            .addFormDataPart("html", "fileName", html.toRequestBody("application/octet-stream".toMediaType()))
            .addFormDataPart("sourceId", sourceId, sourceId.toRequestBody("text/plain".toMediaType()))
            .addFormDataPart("sourceUrl", sourceUrl, sourceUrl.toRequestBody("text/plain".toMediaType()))
            .addFormDataPart("sourceTitle", sourceTitle, sourceTitle.toRequestBody("text/plain".toMediaType()))
            .build()
        val response = handleResult(requestIO { videoApiService.searchEpisodes(requestBody) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /** 解析播放地址 */
    suspend fun searchPlay(html: ByteArray, sourceId: String, url: String): String {
        // The form carries the page bytes plus sourceId and url, and the response is checked into
        // a String.
        val requestBody = okhttp3.MultipartBody.Builder()
            .setType(okhttp3.MultipartBody.FORM)
            .addFormDataPart("html", "fileName", html.toRequestBody("application/octet-stream".toMediaType()))
            .addFormDataPart("sourceId", sourceId, sourceId.toRequestBody("text/plain".toMediaType()))
            .addFormDataPart("url", url, url.toRequestBody("text/plain".toMediaType()))
            .build()
        val response = handleResult(requestIO { videoApiService.searchPlay(requestBody) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    // ════════════════════════════════════════
    // 激励解锁
    // ════════════════════════════════════════

    /** 视频解锁，返回解锁结果 VO */
    suspend fun unlock(currentPosition: Int, totalDuration: Int, adUniqueId: String? = null): VideoUnlockResultVO {
        // Playback position and total duration are sent as given. adUniqueId defaults to null when
        // the caller has no ad to report.
        val body = VideoUnlockRequest(
            currentPosition = currentPosition,
            totalDuration = totalDuration,
            adUniqueId = adUniqueId
        )
        val response = handleResult(requestIO { videoApiService.unlock(body) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /** 结束奖励翻倍，传入 videoId + adUniqueId，返回解锁结果 VO */
    suspend fun endingRewardDouble(videoId: Long, adUniqueId: String): VideoUnlockResultVO {
        // Both identifiers are required here, unlike unlock. The result type is the same
        // VideoUnlockResultVO.
        val body = EndingRewardDoubleRequest(videoId = videoId, adUniqueId = adUniqueId)
        val response = handleResult(requestIO { videoApiService.endingRewardDouble(body) })
        return checkResponse(response.code(), response.message(), response.body())
    }

}
