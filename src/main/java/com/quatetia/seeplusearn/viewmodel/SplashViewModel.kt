/*
 * Runs the splash screen's startup requests: it checks login validity, logs in, loads
 * configuration and user info, records app-open data and posts behavior events. Each public method
 * starts one request through the BaseViewModel helpers and publishes its result to its own
 * LiveData for the screen to observe. openApp also copies the returned data into the App
 * singleton. On failure it posts an empty OpenAppData to App's openAppResultLiveData, so observers
 * there still get a value. Most error handlers are empty, so a failed request leaves its LiveData
 * unchanged.
 */
package com.quatetia.seeplusearn.viewmodel

import androidx.lifecycle.MutableLiveData
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.common.base.BaseViewModel
import com.quatetia.seeplusearn.common.utils.LogUtil
import com.quatetia.seeplusearn.common.utils.SpUtil
import com.quatetia.seeplusearn.data.model.remote.system.AllConfigData
import com.quatetia.seeplusearn.data.model.remote.system.OpenAppData
import com.quatetia.seeplusearn.data.model.remote.user.LoginData
import com.quatetia.seeplusearn.data.model.remote.user.LoginValidAndUmidData
import com.quatetia.seeplusearn.data.model.remote.user.UserInfoData
import com.quatetia.seeplusearn.data.repository.AdRepository
import com.quatetia.seeplusearn.data.repository.BehaviorRepository
import com.quatetia.seeplusearn.data.repository.SystemRepository
import com.quatetia.seeplusearn.data.repository.UserRepository

class SplashViewModel : BaseViewModel() {
    private val userRepository: UserRepository by lazy { UserRepository() }
    private val adRepository: AdRepository by lazy { AdRepository() }
    private val systemRepository: SystemRepository by lazy { SystemRepository() }
    private val behaviorRepository: BehaviorRepository by lazy { BehaviorRepository() }

    private val appContext =  App.instance.applicationContext

    val loginResult = MutableLiveData<LoginData>()
    val allConfigResult = MutableLiveData<AllConfigData>()
    val userInfoResult = MutableLiveData<UserInfoData>()
    val openAppResult = MutableLiveData<OpenAppData>()
    /**
     * The only nullable result, so the repository's value is assigned even when it is null.
     */
    val loginValidResult = MutableLiveData<LoginValidAndUmidData?>()
    val behaviorAddResult = MutableLiveData<String>()

    fun loginValid() {
        launchRequest(
            requestBlock = {
                loginValidResult.value = userRepository.loginValidAndUmid()
            },
            onError = {}
        )
    }

    /**
     * Overwrites the TOKEN entry with an empty string through SpUtil; it does not remove the key.
     */
    fun clearToken(){
        SpUtil.putString(App.instance.applicationContext, "TOKEN", "")
    }

    fun openApp() {
        launchRequest(
            requestBlock = {
                val data = systemRepository.openApp()
                openAppResult.value = data
                App.instance.recordsId = data.pointId.toString()
                App.instance.setOpenCount(data.openCount)
                App.instance.firstOpenGiftCoins = data.firstOpenGiftCoins
                App.instance.openAppResultLiveData.postValue(data)
            },
            onError = {
                errorState.value = it
                App.instance.openAppResultLiveData.postValue(OpenAppData())
            }
        )
    }

    /**
     * Delegates with allowRetry false, so exactly one login attempt is made.
     */
    fun login(adId: String = "0") {
        loginByIdentity(adId = adId, allowRetry = false)
    }

    /**
     * Unlike the other methods, this uses launchRequestGlobal and postValue. With allowRetry true,
     * attempts is 2: if the first call throws, a warning is logged and the call repeats. If the
     * second succeeds, its data is posted. If it also throws, that second error is rethrown and
     * the empty onError swallows it.
     */
    fun loginByIdentity(adId: String = "0", allowRetry: Boolean = false) {
        launchRequestGlobal(
            requestBlock = {
                // One extra attempt when a retry is allowed; the last error is rethrown after all attempts fail
                val attempts = if (allowRetry) 2 else 1
                var latestError: Exception? = null
                repeat(attempts) { index ->
                    try {
                        val data = userRepository.login(adId = adId)
                        loginResult.postValue(data)
                        // Because repeat is inline, this labeled return leaves the whole request
                        // block, skipping any remaining attempt and the final throw.
                        return@launchRequestGlobal
                    } catch (error: Exception) {
                        // Keeps only the most recent failure, so after two failures the first
                        // error is discarded.
                        latestError = error
                    }
                    // Logs only after the first failed attempt when a retry follows; the final
                    // failure is not logged here.
                    if (allowRetry && index == 0) {
                        LogUtil.w("SplashViewModel", "login failed, retry once. reason=${latestError?.message}")
                    }
                }
                throw latestError ?: RuntimeException("login failed")
            },
            onError = {}
        )
    }

    fun loadAllConfiguration() {
        launchRequest(
            requestBlock = {
                allConfigResult.value = systemRepository.loadAllConfiguration()
            },
            onError = {}
        )
    }

    fun findUserInfo() {
        launchRequest(
            requestBlock = {
                userInfoResult.value = userRepository.findUserInfo()
            },
            onError = {
            }
        )
    }

    fun behaviorAdd(
        triggerPoint: String,
        behaviorModule: String,
        behaviorType: String,
        behaviorTarget: String,
        behaviorTargetType: String,
        contentName: String,
        contentDetail: String,
        referer: String,
        behaviorDetail: String
    ) {
        // Passes all nine strings to the repository unchanged and stores its returned string;
        // failures are ignored by the empty onError.
        launchRequest(
            requestBlock = {
                behaviorAddResult.value = behaviorRepository.behaviorAdd(
                    triggerPoint = triggerPoint,
                    behaviorModule = behaviorModule,
                    behaviorType = behaviorType,
                    behaviorTarget = behaviorTarget,
                    behaviorTargetType = behaviorTargetType,
                    contentName = contentName,
                    contentDetail = contentDetail,
                    referer = referer,
                    behaviorDetail = behaviorDetail
                )
            },
            onError = {
            }
        )
    }
}
