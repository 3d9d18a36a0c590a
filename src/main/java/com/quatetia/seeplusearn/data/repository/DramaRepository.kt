/*
 * Wraps the drama endpoints of a Retrofit service as suspend functions that each return a typed
 * payload. Every method builds any request object, runs the service call inside requestIO, passes
 * that to handleResult, then gives the response's status code, message and body to checkResponse,
 * whose return value becomes the result. Shared state is only the lazily created service and a
 * Gson instance.
 */
package com.quatetia.seeplusearn.data.repository

import com.quatetia.seeplusearn.common.base.BaseRepository
import com.quatetia.seeplusearn.data.api.AddHistoryRequest
import com.quatetia.seeplusearn.data.api.DramaApiService
import com.quatetia.seeplusearn.data.api.config.RetrofitConfig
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
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class DramaRepository : BaseRepository() {

    /**
     * Built on first access, not at construction; the default lazy mode synchronises that first
     * access, so concurrent callers get one service instance per repository.
     */
    private val dramaApiService: DramaApiService by lazy {
        RetrofitConfig.createService(DramaApiService::class.java)
    }
    /**
     * Used only by listByCategory, the one method that serialises its own body instead of passing
     * a request object.
     */
    private val gson = Gson()

    suspend fun addHistory(addHistoryRequest: AddHistoryRequest): Boolean {
        // The response from handleResult has its code(), message() and body() forwarded unchanged;
        // this method adds no status or null-body check of its own.
        return handleResult(requestIO { dramaApiService.addHistory(addHistoryRequest) }).let {
            checkResponse(it.code(), it.message(), it.body())
        }
    }

    suspend fun taohaopianHome(): TaoHaoPianHomeResponse {
        return handleResult(requestIO { dramaApiService.taohaopianHome() }).let {
            checkResponse(it.code(), it.message(), it.body())
        }
    }

    suspend fun privatePosterCategories(): List<PrivatePosterCategory> {
        return handleResult(requestIO { dramaApiService.privatePosterCategories() }).let {
            checkResponse(it.code(), it.message(), it.body())
        }
    }

    /**
     * For categoryId 5 the map serialises to {"categoryId":5}, a JSON number rather than a string,
     * sent with content type application/json.
     */
    suspend fun listByCategory(categoryId: Long): List<DramaWithEpisodeVO> {
        // The category id is sent as a raw JSON body
        val body = gson.toJson(mapOf("categoryId" to categoryId))
            .toRequestBody("application/json".toMediaType())
        return handleResult(requestIO { dramaApiService.listByCategory(body) }).let {
            checkResponse(it.code(), it.message(), it.body())
        }
    }

    /**
     * Both arguments go into one PrivateUnlockByAdRequest; an empty adUniqueIds list is forwarded
     * as is, with no check here.
     */
    suspend fun unlockByAd(
        categoryId: Long,
        adUniqueIds: List<String>,
    ): PrivateUnlockByAdResponse {
        return handleResult(requestIO { dramaApiService.unlockByAd(PrivateUnlockByAdRequest(categoryId, adUniqueIds)) }).let {
            checkResponse(it.code(), it.message(), it.body())
        }
    }

    suspend fun clickPrivateUnlock(categoryId: Long): PrivateDramaUnlockClickVO {
        return handleResult(
            requestIO { dramaApiService.clickPrivateUnlock(PrivateUnlockClickRequest(categoryId)) },
        ).let {
            checkResponse(
                it.code(),
                it.message(),
                it.body(),
            )
        }
    }

    /**
     * priceType and purchaseSource are passed through as free strings, with no check here on their
     * values.
     */
    suspend fun createPrivateDramaOrder(
        categoryId: Long,
        priceType: String,
        purchaseSource: String,
    ): PrivateDramaUnlockCreateOrderVO {
        return handleResult(
            requestIO {
                dramaApiService.createPrivateDramaOrder(
                    PrivateUnlockCreateOrderRequest(
                        categoryId,
                        priceType,
                        purchaseSource,
                    ),
                )
            },
        ).let {
            checkResponse(
                it.code(),
                it.message(),
                it.body(),
            )
        }
    }

    /**
     * Only the order id string is sent; this repository keeps nothing from
     * createPrivateDramaOrder, so the caller must supply the id.
     */
    suspend fun confirmPrivateDramaPay(orderId: String): PrivateDramaUnlockConfirmPayVO {
        return handleResult(
            requestIO { dramaApiService.confirmPrivateDramaPay(PrivateUnlockConfirmPayRequest(orderId)) },
        ).let {
            checkResponse(
                it.code(),
                it.message(),
                it.body(),
            )
        }
    }
}
