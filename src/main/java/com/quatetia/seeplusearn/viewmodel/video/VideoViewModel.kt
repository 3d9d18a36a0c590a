/*
 * Exposes two repository requests to observers as LiveData. videoHome publishes HomeData to
 * videoHomePageResult, and getHtml publishes page source to htmlResult. Both run through the
 * inherited launchRequest, and failures go into errorState.
 */
package com.quatetia.seeplusearn.viewmodel.video

import androidx.lifecycle.MutableLiveData
import com.quatetia.seeplusearn.common.base.BaseViewModel
import com.quatetia.seeplusearn.data.model.remote.video.HomeData
import com.quatetia.seeplusearn.data.repository.VideoRepository

class VideoViewModel : BaseViewModel() {

    private val TAG = "VideoViewModel"

    private val videoRepository = VideoRepository()

    val videoHomePageResult = MutableLiveData<HomeData>()
    fun videoHome() {
        launchRequest(
            requestBlock = {
                val response = videoRepository.videoHome()
                videoHomePageResult.value = response
            },
            onError = { err ->
                errorState.value = err
            }
        )
    }

    /**
     * 获取网页源码
     */
    val htmlResult = MutableLiveData<String>()
    fun getHtml(url : String) {
        launchRequest(
            requestBlock = {
                val resp = videoRepository.fetchHtml(url)
                if (!resp.isNullOrEmpty()) {
                    // Null or empty HTML is never published as a result. It is reported through
                    // errorState with a message instead, so htmlResult only receives non-empty
                    // text.
                    htmlResult.postValue(resp)
                } else {
                    //noinspection NullSafeMutableLiveData
                    errorState.postValue("请求失败：HTML内容为空")
                }
            },
            onError = { err ->
                errorState.value = err
            }
        )
    }
}
