/*
 * Runs the login request and publishes the returned LoginData on loginResult, while request
 * failures go to the inherited errorState.
 */
package com.quatetia.seeplusearn.viewmodel

import androidx.lifecycle.MutableLiveData
import com.quatetia.seeplusearn.common.base.BaseViewModel
import com.quatetia.seeplusearn.data.model.remote.user.LoginData
import com.quatetia.seeplusearn.data.repository.UserRepository

/**
 * 用户登陆的ViewModel
 *
 */

class LoginViewModel : BaseViewModel() {

    private val userRepository by lazy { UserRepository() }

    /**
     * Gets a value only on success, so screens should also observe errorState.
     */
    val loginResult = MutableLiveData<LoginData>()

    /**
     * 登陆
     *
     * @param adId 广告登录关联的ID，非广告登录为"0"，默认为非广告登录
     */
    fun login(adId: String = "0") {
        // Calling login() with no argument sends "0", which marks a non-ad login.
        launchRequest(
            requestBlock = {
                val data = userRepository.login(adId)
                loginResult.value = data
            },
            onError = {
                errorState.value = it
            }
        )
    }

}
