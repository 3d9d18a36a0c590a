/*
 * Records whether the Ks ad SDK initialized, both as a flag for direct checks and as LiveData for
 * observers, with setKsInitResult updating both.
 */
package com.quatetia.seeplusearn.viewmodel

import androidx.lifecycle.MutableLiveData
import com.quatetia.seeplusearn.common.base.BaseViewModel

/**
 * 快手广告Sdk初始化状态的ViewModel
 *
 */

class KsSdkInitViewModel : BaseViewModel() {

    /**
     * 快手sdk是否初始化成功
     */
    var isKsSdkInitialized = false
        /**
         * The private setter stops outside code from changing the flag without also updating
         * ksInitResult.
         */
        private set

    /**
     * 观察快手sdk是否初始化成功
     */
    val ksInitResult = MutableLiveData<Boolean>()

    /**
     * 设置快手sdk是否初始化成功
     *
     * @param success Sdk初始化是否成功
     */
    fun setKsInitResult(success: Boolean) {
        isKsSdkInitialized = success
        // The flag is set first, so an observer that calls isKsReady sees the new state.
        ksInitResult.value = success
    }

    /**
     * 获取快手Sdk是否初始化成功
     */
    fun isKsReady(): Boolean {
        // Returns false until setKsInitResult is first called.
        return isKsSdkInitialized
    }

}
