/*
 * Loads the home data through DramaRepository inside launchRequestNoLoading and publishes it on
 * homeInfo for observers; the repository is created on first use.
 */
package com.quatetia.seeplusearn.viewmodel

import androidx.lifecycle.MutableLiveData
import com.quatetia.seeplusearn.common.base.BaseViewModel
import com.quatetia.seeplusearn.data.model.remote.drama.TaoHaoPianHomeResponse
import com.quatetia.seeplusearn.data.repository.DramaRepository

class TaoHaoPianViewModel : BaseViewModel() {

    private val TAG = "TaoHaoPianViewModel"

    //数据仓库
    private val dramaRepository by lazy { DramaRepository() }

    val homeInfo = MutableLiveData<TaoHaoPianHomeResponse>()

    //加载首页数据
    fun loadHomeInfo() {
        launchRequestNoLoading({
            // Uses value rather than postValue, so this relies on the request block running on the
            // main thread.
            homeInfo.value = dramaRepository.taohaopianHome()
        })
    }
}
