package com.quatetia.seeplusearn.viewmodel

import androidx.lifecycle.MutableLiveData
import com.quatetia.seeplusearn.common.base.BaseViewModel
import com.quatetia.seeplusearn.data.model.remote.system.SystemUpdataData
import com.quatetia.seeplusearn.data.repository.SystemRepository

/**
 * 主界面的ViewModel
 *
 */

class MainViewModel : BaseViewModel() {

    private val systemRepository by lazy { SystemRepository() }

    val versionUpdateResult = MutableLiveData<SystemUpdataData>()

    val closeAppResult = MutableLiveData<String>()

    /**
     * APP更新
     *
     * @param versionCode APP版本值
     * @param versionName APP版本名
     * @param adId 广告ID
     * @param platform 平台
     */
    fun versionUpdate(versionCode:String, versionName:String, adId:Int, platform:String) {
        // Errors from this call and from closeApp both land in errorState, so its observer cannot
        // tell which request failed.
        launchRequest(
            requestBlock = {
                val data = systemRepository.versionUpdate(versionCode, versionName, adId, platform)
                versionUpdateResult.value = data
            },
            onError = {
                errorState.value = it
            }
        )
    }

    /**
     * 关闭应用
     */
    fun closeApp(onDone: () -> Unit = {}) {
        // Setting value directly needs the main thread. A failed close leaves closeAppResult
        // unchanged, and only errorState fires. onDone runs once the request has finished.
        launchRequest(
            requestBlock = {
                val closeData = systemRepository.closeApp()
                closeAppResult.value = closeData
            },
            onError = {
                errorState.value = it
                onDone()
            },
            onSuccess = onDone
        )
    }

}
