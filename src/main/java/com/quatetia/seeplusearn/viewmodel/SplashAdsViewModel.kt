/*
 * Runs the startup network calls, each public method sending one repository request through
 * launchRequest and putting the result into its own LiveData. Every failure message goes to
 * errorState. The repositories are built lazily, so each is created only when a method that needs
 * it first runs. openApp also copies its result onto the App singleton and republishes it
 * app-wide. No method here waits on another, so callers and observers set the order.
 */
package com.quatetia.seeplusearn.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.common.base.BaseViewModel
import com.quatetia.seeplusearn.data.model.remote.AdData
import com.quatetia.seeplusearn.data.model.remote.system.OpenAppData
import com.quatetia.seeplusearn.data.model.remote.system.SystemInfoData
import com.quatetia.seeplusearn.data.model.remote.user.LoginData
import com.quatetia.seeplusearn.data.model.remote.user.UserInfoData
import com.quatetia.seeplusearn.data.repository.AdRepository
import com.quatetia.seeplusearn.data.repository.BehaviorRepository
import com.quatetia.seeplusearn.data.repository.SystemRepository
import com.quatetia.seeplusearn.data.repository.UserRepository

class SplashAdsViewModel : BaseViewModel() {

    private val userRepository by lazy { UserRepository() }

    private val adRepository by lazy { AdRepository() }

    private val appContext: Context = App.instance.applicationContext

    val loginResult = MutableLiveData<LoginData>()

    val adConfigResult = MutableLiveData<AdData>()

    val systemInfoResult = MutableLiveData<SystemInfoData>()

    val userInfoResult = MutableLiveData<UserInfoData>()

    val openAppResult = MutableLiveData<OpenAppData>()

    val loginValidResult = MutableLiveData<String>()

    val behaviorAddResult = MutableLiveData<String>()

    private val systemRepository: SystemRepository by lazy { SystemRepository() }

    private val behaviorRepository: BehaviorRepository by lazy { BehaviorRepository() }

    fun behaviorAdd(triggerPoint:String,behaviorModule:String,behaviorType:String,behaviorTarget:String,behaviorTargetType:String,contentName:String,contentDetail:String,referer:String,behaviorDetail:String) {
        // All nine strings pass to the repository unchanged and in the same order, and the
        // returned string is published to behaviorAddResult.
        launchRequest({ behaviorAddResult.value = behaviorRepository.behaviorAdd(triggerPoint,behaviorModule,behaviorType,behaviorTarget,behaviorTargetType,contentName,contentDetail,referer,behaviorDetail) },
            { message -> errorState.value = message }
        )
    }

    fun loginValid() {
        // The result is assigned with value, which LiveData permits only on the main thread, so
        // launchRequest must run this block there; the same holds for the other success blocks.
        launchRequest({ loginValidResult.value = userRepository.loginValid() },
            { message -> errorState.value = message }
        )
    }
    fun openApp() {
        launchRequest({
            val result = systemRepository.openApp()
            openAppResult.value = result
            // The App fields are set before the app-wide post, so a listener of
            // openAppResultLiveData already sees the updated recordsId, open count and gift coins.
            App.instance.recordsId = result.pointId.toString()
            App.instance.setOpenCount(result.openCount)
            App.instance.firstOpenGiftCoins = result.firstOpenGiftCoins
            App.instance.openAppResultLiveData.postValue(result)
        },
            { message -> errorState.value = message
                // Still notify listeners with a default result so startup can continue
                App.instance.openAppResultLiveData.postValue(OpenAppData())
            }
        )
    }
    /**
     * Callers that pass no ad id send "0".
     */
    fun login(adId: String = "0" ) {
        launchRequest({ loginResult.value = userRepository.login(adId) },
            { message -> errorState.value = message }
        )
    }

    fun loadAdConfig() {
        launchRequest({
            adConfigResult.value = adRepository.loadAdConfig()
        },
            { message -> errorState.value = message }
        )
    }

    fun loadingInitialSystemInfo() {
        launchRequest({
            systemInfoResult.value = systemRepository.loadingInitialSystemInfo()
        },
            { message -> errorState.value = message }
        )
    }

    fun findUserInfo() {
        launchRequest({
            userInfoResult.value = userRepository.findUserInfo()
        },
            { message -> errorState.value = message }
        )
    }

}
