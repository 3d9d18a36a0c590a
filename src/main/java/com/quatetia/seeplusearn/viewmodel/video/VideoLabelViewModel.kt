/*
 * Fetches the video home data from a VideoRepository through the base class's launchRequest. On
 * success it stores the data in videoHomeResult, and any error goes into errorState.
 */
package com.quatetia.seeplusearn.viewmodel.video

import androidx.lifecycle.MutableLiveData
import com.quatetia.seeplusearn.common.base.BaseViewModel
import com.quatetia.seeplusearn.data.model.remote.video.HomeData
import com.quatetia.seeplusearn.data.repository.VideoRepository

class VideoLabelViewModel : BaseViewModel() {
    private val TAG = "MineViewModel"

    private val videoRepository = VideoRepository()

    val videoHomeResult = MutableLiveData<HomeData>()

   fun videoHome() {
        launchRequest(
            requestBlock = {videoHomeResult.value=videoRepository.videoHome()},
            onError = {
                errorState.value = it
               }
        )
    }

}
