/*
 * Serves as the process-wide Application object. It owns a ViewModelStore, so the app-scoped
 * ViewModels reached through the companion are shared everywhere, and it tracks the resumed
 * Activity and starts the ad SDK. onCreate only wires lifecycle observers and the crash handler.
 * Third-party SDKs start later through initSdksAfterConsent, and the ad SDK through initADSDK.
 * Work that needs the ad SDK is passed to runAfterAdInit and waits in a queue until the success
 * callback drains it. Process foreground and background events start and cancel the interstitial
 * timer, and instance must be assigned in onCreate before any companion getter is read.
 */
package com.quatetia.seeplusearn

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import com.quatetia.adadapter.AdManager
import com.quatetia.adadapter.config.AdConfig
import com.quatetia.adadapter.config.AdPlatformType
import com.quatetia.adadapter.config.PlacementID
import com.quatetia.adadapter.listener.AdSdkInitCallback
import com.quatetia.seeplusearn.ad.AdShowManager
import com.quatetia.seeplusearn.ad.Config
import com.quatetia.seeplusearn.ad.IntersTimer
import com.quatetia.seeplusearn.common.DeviceIDManager
import com.quatetia.seeplusearn.common.utils.CrashHandler
import com.quatetia.seeplusearn.common.utils.LogUtil
import com.quatetia.seeplusearn.common.utils.SpUtil
import com.quatetia.seeplusearn.data.model.remote.system.OpenAppData
import com.quatetia.seeplusearn.data.model.remote.user.UserInfoData
import com.quatetia.seeplusearn.data.repository.SystemRepository
import com.quatetia.seeplusearn.service.KeepAliveService
import com.quatetia.seeplusearn.view.treasure.TreasureFloatManager
import com.quatetia.seeplusearn.viewmodel.KsSdkInitViewModel
import com.quatetia.seeplusearn.viewmodel.LoginViewModel
import com.quatetia.seeplusearn.viewmodel.ad.AdsViewModel
import com.github.gzuliyujiang.oaid.DeviceIdentifier
import com.umeng.commonsdk.UMConfigure

import kotlinx.coroutines.runBlocking

/**
 * Being its own ViewModelStoreOwner lets ViewModelProvider(this) hand back one instance per
 * ViewModel class for the whole process. Being a DefaultLifecycleObserver lets it receive the
 * process-level onStart and onStop below.
 */
class App :
    Application(), ViewModelStoreOwner, DefaultLifecycleObserver{

    // 定义全局ViewModelStore
    private val appViewModelStore = ViewModelStore()
    /**
     * Returns the single store created with the App. Nothing in this class clears it, so the
     * ViewModels kept here live as long as the process.
     */
    override val viewModelStore: ViewModelStore
        get() = appViewModelStore

    // 延迟初始化ViewModel
    private val ksSdkInitViewModel by lazy {
        // The lazy delegate together with the shared store means the first access creates the
        // ViewModel. Later reads, through these fields or the companion getters, get that same
        // object.
        ViewModelProvider(this)[KsSdkInitViewModel::class.java]
    }
    private val adsViewModel by lazy {
        ViewModelProvider(this)[AdsViewModel::class.java]
    }
    private val loginViewModel by lazy {
        ViewModelProvider(this)[LoginViewModel::class.java]
    }

    // 初始成功后执行的回调队列，初始化完成后自动触发
    private val adInitCallbacks = arrayListOf<(() -> Unit)>()

    // 注册一个“广告 SDK 初始化成功后再执行”的回调
    fun runAfterAdInit(callback: () -> Unit) {
        // The flag is checked under the lock. Once init has succeeded, the callback runs right
        // away on the caller's thread. Otherwise it waits in the queue until onAdInitSuccess
        // drains it.
        val runNow = synchronized(adInitCallbacks) {
            if (initAdSdkSuccess) true else { adInitCallbacks.add(callback); false }
        }
        if (runNow) {
            callback()
        }
    }

    // 初始化中标识，避免重复调用
    private var adSdkInitializing = false

    companion object {
        // 当前是否有Vip约束
        val isVip: Boolean
            get() = false

        // 初始化成功
        @Volatile
        var initAdSdkSuccess = false

        // 标识是否已进入主页
        var hasEnterMain = false

        // 标识是否已预加载主页插屏广告
        var hasPreloadedInters = false

        /**
         * These getters go through instance, so reading them before onCreate assigns it throws
         * UninitializedPropertyAccessException.
         */
        val adsViewModel: AdsViewModel
            get() = instance.adsViewModel
        val loginViewModel: LoginViewModel
            get() = instance.loginViewModel
        val ksSdkInitViewModel: KsSdkInitViewModel
            get() = instance.ksSdkInitViewModel
        val currentActivity: Activity?
            get() = instance.currentActivity

        /**
         * True only when the RISK_STATUS string read through SpUtil equals "0", which is also the
         * fallback value passed to the read.
         */
        val isNoRisk: Boolean
            get() = SpUtil.getString(instance.applicationContext, "RISK_STATUS", "0") == "0"


        /**
         * Assigned once in onCreate; the private setter stops other code from replacing it.
         */
        lateinit var instance: App
            private set


        // 标识是否为视频
        var isVideoTip = true

        // 从Context获取Activity
        fun getActivityFromContext(context: Context): Activity? {
            var currentContext: Context? = context
            // Unwraps baseContext step by step until an Activity appears. For example, a
            // ContextThemeWrapper around an Activity yields that Activity after one step. A
            // context that is not a ContextWrapper, or a chain that ends at a non-wrapper base
            // context, returns null.
            while (currentContext is ContextWrapper) {
                if (currentContext is Activity) {
                    return currentContext
                }
                currentContext = currentContext.baseContext
            }
            return null
        }
    }

    /**
     * Holds an Activity only between its onResume and its onPause or onDestroy. Otherwise it is
     * null.
     */
    private var currentActivity: Activity? = null
    var firstOpenGiftCoins = 0

    override fun onCreate() {
        super<Application>.onCreate()
        // Assigned first, so the calls below and every companion getter can already reach
        // instance.
        instance = this
        LogUtil.d("App", "Application onCreate")

        // Routes process lifecycle events to onStart and onStop here. These fire when the app as a
        // whole moves between foreground and background, not once per Activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        // 注册 Activity 生命周期回调
        registerActivityLifecycle()

        // 注册应用生命周期
        TreasureFloatManager.registerAppLifecycle(this)

        initCrashHandler()
    }

    /**
     * Not called from onCreate. It pre-initialises Umeng analytics with the app key and channel
     * from string resources. It then registers the OAID identifier helper before device ID
     * collection starts, and sets up the treasure float last.
     */
    fun initSdksAfterConsent() {
        //友盟初始化
        UMConfigure.preInit(this, resources.getString(R.string.um_appkey), resources.getString(R.string.channel))

        //OAID初始化
        DeviceIdentifier.register(this)
        DeviceIDManager.startCollectDeviceId()

        TreasureFloatManager.init(this)
    }


    fun initADSDK() {
        // 避免重复调用
        if (adSdkInitializing) {
            LogUtil.d("ADSDK init", "initADSDK already initializing, skip")
            return
        }
        // After success this flag is never reset, so every later call returns at the guard above.
        // Only onAdInitFail or an exception from init clears it and allows another attempt.
        adSdkInitializing = true

        LogUtil.d("ADSDK init", "initADSDK -> ${System.currentTimeMillis()}")
        // 最终生效配置诊断日志（核查运行时优先级）
        LogUtil.d(
            "ADSDK init",
            "最终生效配置 -> appId=${Config.getAppId()} reward=${Config.getRewardPlacementID()} insert=${Config.getInsertAdId()} feed=${Config.getFeedPlacementID()} banner=${Config.getBannerAdId()} splash=${Config.getSplashAdId()}"
        )
        // TAKU 广告平台
        val platformType = AdPlatformType.TAKU

        // 创建 AdConfig 对象
        val adConfig: AdConfig = AdConfig(
            platformType, PlacementID(
                Config.getAppId(),
                Config.getAppKey(),
                Config.getRewardPlacementID(),
                Config.getInsertAdId(),
                Config.getFeedPlacementID(),
                Config.getBannerAdId(),
                Config.getSplashAdId(),
                Config.getCsjSplashAdId()
            )
        )


        // The IDs are read from Config getters at call time, the same values written by the
        // diagnostic log above.
        LogUtil.d("ADSDK init", "adConfig: $adConfig")

        // 初始化
            try {
                // A synchronous throw from AdManager.init goes to the catch below, which logs it
                // and resets the guard flag the same way onAdInitFail does.
                AdManager.init(this, platformType, adConfig, object : AdSdkInitCallback {
                    override fun onAdInitSuccess() {
                        LogUtil.d("ADSDK", "init success  ${System.currentTimeMillis()}")
                        // The flag is set before the queue is drained, so any callback that
                        // registers another one runs that new one immediately instead of queueing
                        // it.
                        // 初始化成功后，统一执行回调队列
                        synchronized(adInitCallbacks) {
                            initAdSdkSuccess = true
                            // runCatching keeps one failing callback from stopping the rest, and
                            // its error is dropped. The queue is cleared while the lock is still
                            // held, so no queued callback can run twice.
                            adInitCallbacks.forEach { cb ->
                                runCatching { cb() }
                            }
                            adInitCallbacks.clear()
                        }
                        // 通知初始化结果
                        ksSdkInitViewModel.setKsInitResult(true)
                    }

                    // A failure logs and clears adSdkInitializing so a later call can retry.
                    // Queued callbacks stay in the list.
                    override fun onAdInitFail(errorCode: Int, errorMsg: String?) {
                        LogUtil.d("ADSDK", "init error($errorCode): $errorMsg  ${System.currentTimeMillis()}")
                        adSdkInitializing = false
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.d("ADSDK", "init exception: ${e.message}  ${System.currentTimeMillis()}")
                adSdkInitializing = false
            }
    }

    /**
     * 注册 Activity 生命周期回调
     */
    private fun registerActivityLifecycle() {
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // 将首个创建的 Activity（通常为启动页）作为优先预加载广告的宿主
                if (!hasPreloadedInters) {
                    // The companion flag is set before the callback is queued, so only the first
                    // Activity created in the process asks for an interstitial preload. The
                    // callback captures that Activity and runs either at once or when the success
                    // callback drains the queue, and runCatching swallows any preload failure.
                    hasPreloadedInters = true
                    // 初始化成功后统一预加载
                    runAfterAdInit {
                        runCatching {
                            AdShowManager.preIntersAd(activity)
                        }
                    }
                }
            }

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
            }

            override fun onActivityPaused(activity: Activity) {
                // The identity check means a pause or destroy clears the field only when it still
                // points to the same Activity. A newer Activity that resumed earlier is therefore
                // not wiped.
                if (currentActivity == activity) {
                    currentActivity = null
                }
            }

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                if (currentActivity == activity) {
                    currentActivity = null
                }
            }
        })
    }

    /**
     * Each foreground transition starts KeepAliveService. The interstitial timer starts only when
     * hasEnterMain is already true.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        LogUtil.d("App", "应用进入前台")

        // 启动前台服务保活
        KeepAliveService.start(this)

        // 启动定时插屏广告（仅在已进入主页后）
        if (hasEnterMain) {
            IntersTimer.start()
        }
    }

    /**
     * Cancelled on every background transition, whether or not onStart started it.
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        LogUtil.d("App", "应用进入后台")

        // 停止定时插屏广告
        IntersTimer.cancel()
    }

    /**
     * 初始化崩溃捕获机制
     */
    private fun initCrashHandler() {
        val systemRepository = SystemRepository()
        CrashHandler.getInstance().apply {
            init(this@App)
            // Logs the exception name and stack trace, then blocks the crashing thread with
            // runBlocking until the upload returns or throws. Upload failures are only logged.
            // versionCode becomes "unknown" when the app info map has no such key.
            crashReportCallback = { crashInfo ->
                // 处理崩溃信息
                LogUtil.e("CrashHandler", "捕获到异常: ${crashInfo.exceptionName}")
                LogUtil.e("CrashHandler", crashInfo.stackTrace)

                // 将崩溃信息上报到服务器
                val versionCode = crashInfo.appInfo["versionCode"] ?: "unknown"

                runBlocking {
                    try {
                        systemRepository.uploadUserErrorLogs(
                            errorType = "error",
                            errorMessage = crashInfo.toJsonString(),
                            appVersion = versionCode
                        )
                    } catch (e: Exception) {
                        LogUtil.e("CrashHandler", "Failed to upload crash logs: ${e.message}")
                    }
                }
            }
        }
    }


    /**
     * Kept only in memory. It starts at 0 in each process and changes only through setOpenCount.
     */
    private var openCount: Int = 0

    /**
     * 获取打开APP次数
     */
    fun getOpenCount(): Int {
        return openCount
    }

    /**
     * 设置打开APP次数
     */
    fun setOpenCount(count: Int) {
        openCount = count
    }

    var adId: String? = ""
    var recordsId: String = ""
    /**
     * Starts holding null until a value is set.
     */
    val openAppResultLiveData: MutableLiveData<OpenAppData?> = MutableLiveData(null)

    // 用户信息缓存
    var userInfo: UserInfoData = UserInfoData()
}
