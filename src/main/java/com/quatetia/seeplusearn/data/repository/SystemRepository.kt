/*
 * Wraps the system endpoints, and every method follows one pattern: build the request, run it
 * through requestIO and handleResult, then return what checkResponse yields from code, message and
 * body. loadAllConfiguration is the only method with a side effect: it stores the sys and
 * advertisement parts of the response in AppDataManager. closeApp sends App.instance.recordsId as
 * it stands when called. loadingInitialSystemInfo reports the channel resource, the device maker
 * and model from Build, and the package name.
 */
package com.quatetia.seeplusearn.data.repository

import android.os.Build
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.common.base.BaseRepository
import com.quatetia.seeplusearn.data.api.CloseAppRequest
import com.quatetia.seeplusearn.data.api.LoadingInitialSystemInfoRequest
import com.quatetia.seeplusearn.data.api.SystemApiService
import com.quatetia.seeplusearn.data.api.UploadUserErrorLogsRequest
import com.quatetia.seeplusearn.data.api.VersionUpdateRequest
import com.quatetia.seeplusearn.data.api.config.RetrofitConfig
import com.quatetia.seeplusearn.data.model.local.AppDataManager
import com.quatetia.seeplusearn.data.model.remote.system.AllConfigData
import com.quatetia.seeplusearn.data.model.remote.system.OpenAppData
import com.quatetia.seeplusearn.data.model.remote.system.SystemInfoData
import com.quatetia.seeplusearn.data.model.remote.system.SystemUpdataData

/**
 * 系统相关 Repository
 */
class SystemRepository : BaseRepository() {

    private val apiService: SystemApiService by lazy {
        RetrofitConfig.createService(SystemApiService::class.java)
    }

    /**
     * 获取全部配置，并交给 AppDataManager 缓存（启动页、登录、前置广告随后读取）
     */
    suspend fun loadAllConfiguration(): AllConfigData {
        val response = handleResult(requestIO { apiService.getAllConfiguration() })
        val data = checkResponse(response.code(), response.message(), response.body())
        // Each part is stored only when it is non-null. A response missing sys or advertisement
        // skips that setter, so any value cached earlier stays in AppDataManager.
        data.sys?.let { AppDataManager.setSystemInfoData(it) }
        data.advertisement?.let { AppDataManager.setAdData(it) }
        // The full response is returned whether or not either part was cached.
        return data
    }

    /** 打开应用 */
    suspend fun openApp(): OpenAppData {
        val response = handleResult(requestIO { apiService.openApp() })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /** 关闭应用，上报本次打开的记录 ID */
    suspend fun closeApp(): String {
        // recordsId is read at call time, so whatever value App.instance holds then is the one
        // reported.
        val response = handleResult(requestIO { apiService.closeApp(CloseAppRequest(App.instance.recordsId)) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /** 启动初始化上报系统信息 */
    suspend fun loadingInitialSystemInfo(): SystemInfoData {
        val request = LoadingInitialSystemInfoRequest(
            channel = App.instance.resources.getString(R.string.channel),
            deviceBrand = Build.MANUFACTURER,
            deviceModel = Build.MODEL,
            appPackageName = App.instance.packageName
        )
        val response = handleResult(requestIO { apiService.loadingInitialSystemInfo(request) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /** 版本更新 */
    suspend fun versionUpdate(versionCode: String, versionName: String, adId: Int, platform: String): SystemUpdataData {
        // The four arguments go into VersionUpdateRequest by position, in the same order as this
        // method's parameters.
        val response = handleResult(requestIO {
            apiService.versionUpdate(VersionUpdateRequest(versionCode, versionName, adId, platform))
        })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /** 上传用户错误日志 */
    suspend fun uploadUserErrorLogs(errorType: String, errorMessage: String, appVersion: String): String {
        val response = handleResult(requestIO {
            apiService.uploadUserErrorLogs(UploadUserErrorLogsRequest(errorType, errorMessage, appVersion))
        })
        return checkResponse(response.code(), response.message(), response.body())
    }
}
