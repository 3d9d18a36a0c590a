/*
 * Loads the app's initial system info for the error screen shown before startup, publishes it on
 * systemInfoResult, and routes any failure to the inherited errorState.
 */
package com.quatetia.seeplusearn.viewmodel

import androidx.lifecycle.MutableLiveData
import com.quatetia.seeplusearn.common.base.BaseViewModel
import com.quatetia.seeplusearn.data.model.remote.system.SystemInfoData
import com.quatetia.seeplusearn.data.repository.SystemRepository

/**
 * 程序开始前出现错误页ViewModel
 *
 */

class ErrorViewModel : BaseViewModel() {

    /**
     * Created lazily, so no repository exists until the first load.
     */
    private val systemRepository by lazy { SystemRepository() }

    /**
     * 启动程序加载系统初始化信息接口返回的数据
     */
    val systemInfoResult = MutableLiveData<SystemInfoData>()

    /**
     * 加载应用初始化信息
     */
    fun loadingInitialSystemInfo() {
       // Both callbacks set LiveData.value, which is only allowed on the main thread.
       launchRequest(
           requestBlock = {
               val data = systemRepository.loadingInitialSystemInfo()
               systemInfoResult.value = data
           },
           onError = {
               errorState.value = it
           }
       )
    }

}
