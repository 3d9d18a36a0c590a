/*
 * Sends a nickname change through UserRepository and publishes the returned string on
 * updateUserNicknameResult, while failures are written to the inherited errorState instead.
 */
package com.quatetia.seeplusearn.viewmodel

import androidx.lifecycle.MutableLiveData
import com.quatetia.seeplusearn.common.base.BaseViewModel
import com.quatetia.seeplusearn.data.repository.UserRepository

/**
 * 用户相关ViewModel
 */
class UserViewModel : BaseViewModel() {

    private val userRepository = UserRepository()

    private val _updateUserNicknameResult = MutableLiveData<String?>()
    val updateUserNicknameResult: MutableLiveData<String?>
        get() = _updateUserNicknameResult

    /**
     * 更新用户昵称
     */
    fun updateUserNickname(nickname: String) {
        launchRequest(
            {
                val result = userRepository.updateUserNickname(nickname)
                // Reached only if the repository call returns; if it throws, this line is skipped
                // and the previous result stays as it was.
                _updateUserNicknameResult.value = result
            },
            {
                // 发生错误时更新错误状态
                errorState.value = it
            }
        )
    }

}
