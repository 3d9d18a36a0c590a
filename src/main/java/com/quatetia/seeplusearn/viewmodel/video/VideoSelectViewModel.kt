/*
 * Drives a video-source search screen: it loads source and related lists, fetches a page's HTML,
 * compresses it and sends it to the repository to get search results, and publishes each outcome
 * through LiveData. A search runs getHtml, then fetchHtml, compressHtml, appSource and finally
 * searchListResult. When appSource's error carries code 520 before any unlock, searchNeedUnlock
 * asks the UI for an ad, and onSearchUnlockAdArrived replays the stored request with the ad id.
 * searchInFlight blocks overlapping searches, the pending fields hold the last request for replay,
 * and resetSearchState clears them between searches.
 */
package com.quatetia.seeplusearn.viewmodel.video

import androidx.lifecycle.MutableLiveData
import com.quatetia.seeplusearn.common.base.BaseViewModel
import com.quatetia.seeplusearn.common.utils.StringUtils
import com.quatetia.seeplusearn.data.model.remote.video.HtmlData
import com.quatetia.seeplusearn.data.model.remote.video.SourceListData
import com.quatetia.seeplusearn.data.repository.VideoRepository

/** 影视源选择页 ViewModel */
class VideoSelectViewModel : BaseViewModel() {

    internal val videoRepository = VideoRepository()

    /** 防止重复点击触发多次搜索 */
    internal var searchInFlight: Boolean = false

    /**
     * Needed because the not-yet-unlocked 520 branch of appSource leaves searchInFlight true; if
     * no unlock follows, the caller must release the guard here.
     */
    fun clearSearchInFlight() { searchInFlight = false }
    val sourceSiteResult = MutableLiveData<List<SourceListData>>()
    val searchListResult = MutableLiveData<HtmlData>()
    val requestFanResult = MutableLiveData<List<SourceListData>>()
    /** 服务端返回 520 且尚未解锁时为 true，需先看广告解锁搜索 */
    val searchNeedUnlock = MutableLiveData<Boolean>()
    /** 广告回调到达但没有待提交的搜索内容 */
    val searchUnlockNoResult = MutableLiveData<Boolean>()
    /** 广告秒倍成功，ui 层可显示一次 Toast */
    val searchDoubleSuccess = MutableLiveData<Boolean>()
    /** 解锁搜索后失败的提示消息 */
    val searchFailAfterUnlock = MutableLiveData<String?>()

    private var hasUnlockedSearch = false
    private var pendingShowCoinDouble = false
    /**
     * Payload kept so the unlock callback can resend it; null means there is nothing to resend.
     */
    private var pendingHtml: ByteArray? = null
    private var pendingKeyword = ""
    private var pendingSourceId = ""
    private var pendingAdUniqueId = ""

    /** 扣币 Toast 只提示一次 */
    private var searchDeductCoinsToasted = false
    /**
     * Returns true only on the first call after construction or resetSearchState, so the deduction
     * Toast shows once per search session.
     */
    fun consumeSearchDeductCoinsToast(): Boolean {
        if (searchDeductCoinsToasted) return false
        searchDeductCoinsToasted = true
        return true
    }

    /**
     * Read-and-clear of the flag set by onSearchUnlockAdArrived, so the coin-double prompt is
     * offered once per unlock.
     */
    fun consumeShowCoinDouble(): Boolean {
        val v = pendingShowCoinDouble
        pendingShowCoinDouble = false
        return v
    }

    fun sourceSiteList(homeId: String, searchKeyword: String) {
        launchRequest(
            requestBlock = {
                val list = videoRepository.sourceSiteList(homeId, searchKeyword)
                sourceSiteResult.value = list
            },
            onError = { msg -> errorState.value = msg }
        )
    }

    fun appSource(
        html: ByteArray?,
        searchKeyword: String,
        sourceId: String,
        adUniqueId: String? = null
    ) {
        // Stored before the request so a later unlock can replay the same html, keyword and
        // source; pendingAdUniqueId is not touched here.
        pendingHtml = html
        pendingKeyword = searchKeyword
        pendingSourceId = sourceId
        launchRequest(
            requestBlock = {
                if (html == null) {
                    // A null payload ends the search without calling the repository.
                    searchInFlight = false
                    return@launchRequest
                }
                val data = videoRepository.appSource(html, searchKeyword, sourceId, adUniqueId)
                searchListResult.value = data
                searchInFlight = false
            },
            onError = { msg ->
                val ex = apiException.value
                if (ex?.code == 520) {
                    // A second 520 after unlocking ends the search with an error instead of
                    // prompting again, which would otherwise loop through ads.
                    if (hasUnlockedSearch) {
                        // 已解锁仍返回 520，直接报错结束本次搜索
                        apiException.value = null
                        errorState.value = msg
                        searchInFlight = false
                    } else {
                        // searchInFlight stays true, so getHtml returns early until the unlock
                        // replay finishes or clearSearchInFlight is called.
                        searchNeedUnlock.value = true
                    }
                } else {
                    // 已解锁时清除 apiException 后报错
                    if (hasUnlockedSearch) {
                        apiException.value = null
                        errorState.value = msg
                    } else {
                        errorState.value = msg
                    }
                    searchInFlight = false
                }
            }
        )
    }

    fun onSearchUnlockAdArrived(adUniqueId: String) {
        hasUnlockedSearch = true
        pendingAdUniqueId = adUniqueId
        pendingShowCoinDouble = true
        // An ad with no stored payload, for example after resetSearchState, still marks the search
        // unlocked but only reports searchUnlockNoResult.
        if (pendingHtml == null) {
            searchUnlockNoResult.value = true
            return
        }
        // With hasUnlockedSearch now true, a repeat 520 inside appSource is reported through
        // errorState rather than asking for another unlock.
        launchRequest(
            requestBlock = {
                appSource(pendingHtml, pendingKeyword, pendingSourceId, adUniqueId)
            },
            onError = { msg ->
                pendingShowCoinDouble = false
                errorState.value = msg
            }
        )
    }

    /** 广告秒倍回调：静默触发 API */
    fun onSearchDoubleAdArrived(adUniqueId: String) {
        launchRequest(
            requestBlock = {
                videoRepository.searchRewardDouble(adUniqueId)
                searchDoubleSuccess.postValue(true)
            },
            onError = { msg ->
                errorState.value = msg
            }
        )
    }

    fun requestFan(moviesTitle: String) {
        launchRequest(
            requestBlock = {
                val list = videoRepository.requestFan(moviesTitle)
                requestFanResult.value = list
            },
            onError = { msg -> errorState.value = msg }
        )
    }

    /**
     * Call before starting a new search; searchInFlight is not cleared here.
     */
    fun resetSearchState() {
        hasUnlockedSearch = false
        pendingShowCoinDouble = false
        pendingHtml = null; pendingKeyword = ""; pendingSourceId = ""; pendingAdUniqueId = ""
        searchFailAfterUnlock.value = null
        searchDeductCoinsToasted = false
    }

    fun getHtml(url: String, keyword: String, sourceId: String) {
        // Repeated taps return here while a search is running.
        if (searchInFlight) return
        searchInFlight = true
        // A blank URL releases the guard at once and reports that the source cannot be searched.
        if (url.isBlank()) {
            searchInFlight = false
            errorState.value = "该影视源暂不支持搜索，换一个源试试"
            return
        }
        pendingKeyword = keyword
        pendingSourceId = sourceId
        launchRequest(
            requestBlock = {
                val html = videoRepository.fetchHtml(url)
                if (html.isNullOrEmpty()) {
                    // An empty fetch still goes to appSource with an empty array, so the server
                    // response decides the outcome; no ad id is sent.
                    appSource(ByteArray(0), keyword, sourceId, null)
                } else {
                    val compressed = StringUtils.compressHtml(html)
                    if (compressed != null) {
                        // After an unlock, later searches reuse the stored ad id.
                        appSource(compressed, keyword, sourceId, if (hasUnlockedSearch) pendingAdUniqueId else null)
                    } else {
                        // A null from compressHtml ends the search locally and clears any earlier
                        // apiException before reporting the failure.
                        searchInFlight = false  // compression fail 不走 appSource
                        apiException.value = null
                        errorState.value = "搜索失败，请检查网络或换个影视源"
                    }
                }
            },
            onError = { _ ->
                appSource(ByteArray(0), keyword, sourceId, null)
            }
        )
    }
}
