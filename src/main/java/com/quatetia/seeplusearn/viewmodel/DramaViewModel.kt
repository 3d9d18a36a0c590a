/*
 * Runs drama-related repository calls through the inherited launchRequest helper and publishes
 * each outcome to a LiveData that the UI observes. Every method except addHistory wraps success
 * and failure in a Result on its own LiveData, so observers branch on isSuccess instead of
 * watching a shared error channel. Nothing here orders the unlock calls; the caller chooses the
 * sequence.
 */
package com.quatetia.seeplusearn.viewmodel

import androidx.lifecycle.MutableLiveData

import com.quatetia.seeplusearn.common.base.BaseViewModel
import com.quatetia.seeplusearn.data.api.AddHistoryRequest
import com.quatetia.seeplusearn.data.model.remote.drama.DramaWithEpisodeVO
import com.quatetia.seeplusearn.data.model.remote.drama.PrivateDramaUnlockClickVO
import com.quatetia.seeplusearn.data.model.remote.drama.PrivateDramaUnlockConfirmPayVO
import com.quatetia.seeplusearn.data.model.remote.drama.PrivateDramaUnlockCreateOrderVO
import com.quatetia.seeplusearn.data.model.remote.drama.PrivatePosterCategory
import com.quatetia.seeplusearn.data.model.remote.drama.PrivateUnlockByAdResponse
import com.quatetia.seeplusearn.data.repository.DramaRepository

/**
 * 短剧 ViewModel
 */
class DramaViewModel : BaseViewModel() {

    /**
     * Created lazily on first request, and one instance is shared by all methods of this
     * ViewModel.
     */
    private val dramaRepository: DramaRepository by lazy { DramaRepository() }

    /**
     * Receives only successful outcomes; a failed addHistory is reported through errorState, so
     * observers here never see a false from an exception.
     */
    val addHistoryResult = MutableLiveData<Boolean>()
    val privatePosterCategoriesResult = MutableLiveData<Result<List<PrivatePosterCategory>>>()
    val dramaListResult = MutableLiveData<Result<List<DramaWithEpisodeVO>>>()

    /** 广告解锁结果 */
    val unlockByAdResult = MutableLiveData<Result<PrivateUnlockByAdResponse>>()
    /**
     * Unlock results are kept separate so that an outcome from one step cannot be mistaken for
     * another step's.
     */
    val clickPrivateUnlockResult = MutableLiveData<Result<PrivateDramaUnlockClickVO>>()
    val createOrderResult = MutableLiveData<Result<PrivateDramaUnlockCreateOrderVO>>()
    val confirmPayResult = MutableLiveData<Result<PrivateDramaUnlockConfirmPayVO>>()

    /**
     * 添加短剧观看记录
     */
    fun addHistory(addHistoryRequest: AddHistoryRequest) {
        // The result is assigned with value rather than postValue, and LiveData only accepts value
        // on the main thread.
        launchRequest(
            requestBlock = {
                val success = dramaRepository.addHistory(addHistoryRequest)
                addHistoryResult.value = success
            },
            onError = { error ->
                errorState.value = error
            }
        )
    }

    /** 加载私密分类 */
    fun loadPrivatePosterCategories() {
        // On failure the error is wrapped in a new Exception, so the observer gets a Result
        // failure instead of a null or an unchanged list.
        launchRequest(
            requestBlock = {
                val list = dramaRepository.privatePosterCategories()
                privatePosterCategoriesResult.value = Result.success(list)
            },
            onError = { error ->
                privatePosterCategoriesResult.value = Result.failure(Exception(error))
            }
        )
    }

    /** 根据私密分类 ID 加载该分类下的短剧列表 */
    fun loadDramaListByCategory(categoryId: Long) {
        // All categories share this one LiveData, so a slow response for an earlier categoryId can
        // overwrite the list for a later one.
        launchRequest(
            requestBlock = {
                val list = dramaRepository.listByCategory(categoryId)
                dramaListResult.value = Result.success(list)
            },
            onError = { error ->
                dramaListResult.value = Result.failure(Exception(error))
            }
        )
    }

    /** 广告解锁 */
    fun unlockByAd(categoryId: Long, adUniqueIds: List<String>) {
        // The ad ids are passed to the repository as given; an empty list is not rejected here.
        launchRequest(
            requestBlock = {
                val result = dramaRepository.unlockByAd(categoryId, adUniqueIds)
                unlockByAdResult.value = Result.success(result)
            },
            onError = { error ->
                unlockByAdResult.value = Result.failure(Exception(error))
            }
        )
    }

    fun clickPrivateUnlock(categoryId: Long) {
        // Failures are reported on this call's own Result LiveData, so a failed click never
        // reaches createOrderResult or confirmPayResult.
        launchRequest(
            requestBlock = {
                val payload = dramaRepository.clickPrivateUnlock(categoryId)
                clickPrivateUnlockResult.value = Result.success(payload)
            },
            onError = { error ->
                clickPrivateUnlockResult.value = Result.failure(Exception(error))
            }
        )
    }

    /**
     * priceType and purchaseSource are plain strings passed to the repository unchecked.
     */
    fun createOrder(categoryId: Long, priceType: String, purchaseSource: String) {
        launchRequest(
            requestBlock = {
                val payload = dramaRepository.createPrivateDramaOrder(categoryId, priceType, purchaseSource)
                createOrderResult.value = Result.success(payload)
            },
            onError = { error ->
                createOrderResult.value = Result.failure(Exception(error))
            }
        )
    }

    /**
     * The caller must supply orderId; nothing here reads it from createOrderResult.
     */
    fun confirmPay(orderId: String) {
        launchRequest(
            requestBlock = {
                val payload = dramaRepository.confirmPrivateDramaPay(orderId)
                confirmPayResult.value = Result.success(payload)
            },
            onError = { error ->
                confirmPayResult.value = Result.failure(Exception(error))
            }
        )
    }
}
