/*
 * Loads and changes the user's favourites and viewing history through one VideoRepository. Each
 * public method makes one repository call and publishes the result in its own LiveData. A failure
 * writes only errorState, so the matching result LiveData keeps its previous value.
 */
package com.quatetia.seeplusearn.viewmodel.video

import androidx.lifecycle.MutableLiveData
import com.quatetia.seeplusearn.common.base.BaseViewModel
import com.quatetia.seeplusearn.data.model.remote.video.CollectListData
import com.quatetia.seeplusearn.data.repository.VideoRepository

/**
 *  收藏
 */
class CollectViewModel : BaseViewModel() {
    private val TAG = "MineViewModel"
    /**
     * Created when the view model is built, and shared by all four requests.
     */
    private val videoRepository = VideoRepository()


    val favoriteListResult = MutableLiveData<CollectListData>()
    val historicalRecordsResult = MutableLiveData<CollectListData>()
    val clearHistoricalDataResult = MutableLiveData<Boolean>()
    val deleteFavoritesResult = MutableLiveData<Boolean>()

    /**
     * pageNo and pageSize go to the repository unchanged. Each new page replaces the last value,
     * so the observer must join pages itself.
     */
    fun favoriteList(pageNo: Int, pageSize: Int) {
        launchRequest({
            val data = videoRepository.favoriteList(pageNo, pageSize)
            favoriteListResult.value = data;
        }, onError = { message ->
            errorState.value = message
        })
    }

    /**
     * Paged the same way as favoriteList, with results going to the separate
     * historicalRecordsResult.
     */
    fun historicalRecords(pageNo: Int, pageSize: Int) {
        launchRequest({
            val data = videoRepository.historicalRecords(pageNo, pageSize)
            historicalRecordsResult.value = data
        }, onError = { message ->
            errorState.value = message
        })
    }

    /**
     * Publishes the repository's Boolean as it is. Nothing here reloads or empties
     * historicalRecordsResult.
     */
    fun clearHistoricalData() {
        launchRequest({
            val data: Boolean = videoRepository.clearHistoricalData()
            clearHistoricalDataResult.value = data
        }, onError = { message ->
            errorState.value = message
        })
    }

    /**
     * The favourite to delete is identified by its sourceUrl. favoriteListResult is not refreshed
     * afterwards.
     */
    fun deleteFavorites(sourceUrl: String) {
        launchRequest({
            val data: Boolean = videoRepository.deleteFavorites(sourceUrl)
            deleteFavoritesResult.value = data
        }, onError = { message ->
            errorState.value = message
        })
    }
}
