/*
 * Fetches the current user's info for the mine screen and publishes it on userInfoResult, while
 * failures go to the inherited errorState.
 */
package com.quatetia.seeplusearn.viewmodel

import androidx.lifecycle.MutableLiveData
import com.quatetia.seeplusearn.common.base.BaseViewModel
import com.quatetia.seeplusearn.data.model.remote.user.UserInfoData
import com.quatetia.seeplusearn.data.repository.UserRepository

/**
 * 我的界面的ViewModel
 *
 */

class MineViewModel : BaseViewModel() {

    private val TAG = "MineViewModel"

    /**
     * Created with the ViewModel rather than lazily, unlike the repositories in the other view
     * models.
     */
    private val userRepository = UserRepository()

    val userInfoResult = MutableLiveData<UserInfoData>()

    /**
     * 获取用户信息
     */
    fun loadUserInfo() {
        // Setting value needs the main thread, and on failure userInfoResult keeps its previous
        // value.
        launchRequest(
            requestBlock = {
                val data = userRepository.findUserInfo()
                userInfoResult.value = data
            },
            onError = {
                errorState.value = it
            }
        )
    }

}
