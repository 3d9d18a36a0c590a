/*
 * Sends the app-open, app-close and error-log requests through a SystemRepository and passes the
 * results to observers. openApp puts its result in this view model's openAppResult and also in
 * App-wide state: recordsId, the open count, the first-open gift coins and openAppResultLiveData.
 * closeApp then overwrites recordsId with its own response. Each request that fails puts its
 * message in errorState.
 */
package com.quatetia.seeplusearn.viewmodel.system

import androidx.lifecycle.MutableLiveData
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.common.base.BaseViewModel
import com.quatetia.seeplusearn.data.model.remote.system.OpenAppData
import com.quatetia.seeplusearn.data.repository.SystemRepository

class SystemViewModel : BaseViewModel() {
    private val TAG = "SystemViewModel"
    /**
     * Created on first use, so no repository exists until one of the requests runs.
     */
    private val systemRepository: SystemRepository by lazy {
        SystemRepository()
    }


    val openAppResult = MutableLiveData<OpenAppData>()
    val closeAppResult = MutableLiveData<String>()

    fun uploadUserErrorLogs(errorLogs: String, versionCode: String, logLevel: String) {
        // The repository takes logLevel first, then the logs and the version code.
        launchRequest({ systemRepository.uploadUserErrorLogs(logLevel, errorLogs, versionCode) }, onError = { message ->
            errorState.value = message
        })
    }

    fun openApp() {
        launchRequest({
            val data: OpenAppData = systemRepository.openApp()
            openAppResult.value = data
            // recordsId keeps pointId as a string until closeApp replaces it with that call's
            // response.
            App.instance.recordsId = data.pointId.toString()
            App.instance.setOpenCount(data.openCount)
            App.instance.firstOpenGiftCoins = data.firstOpenGiftCoins
            // The error path posts an empty OpenAppData here as well, so observers of the
            // App-level LiveData get a value even when the request fails.
            App.instance.openAppResultLiveData.postValue(data)
        }, onError = { message ->
            errorState.value = message
            App.instance.openAppResultLiveData.postValue(OpenAppData())

        })
    }

    fun closeApp() {
        launchRequest({
            val data: String = systemRepository.closeApp()
            closeAppResult.value = data
            App.instance.recordsId = data
        }, onError = { message ->
            errorState.value = message
        })
    }

}
