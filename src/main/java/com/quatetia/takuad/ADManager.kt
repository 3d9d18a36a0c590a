/*
 * Holds the ad configuration for the process and starts the SDK. init stores the SdkConfig before
 * ATSDK.init so the managers can read the placement IDs, then logs and calls onSuccess directly on
 * the caller's thread.
 */
package com.quatetia.takuad

import android.content.Context
import com.anythink.core.api.ATSDK
import com.quatetia.takuad.util.LogUtil

/**
 * Taku SDK 初始化，并保存各管理器读取的广告位 ID
 */
object ADManager {
    /**
     * Null until init runs. Managers then pass a null placement ID to the SDK.
     */
    var sdkConfig: SdkConfig? = null
        private set

    /** ATSDK.init 同步完成，随后调用 onSuccess；异常抛给调用方 */
    fun init(context: Context, config: SdkConfig, onSuccess: () -> Unit) {
        sdkConfig = config
        ATSDK.init(context.applicationContext, config.appId, config.appKey)
        LogUtil.d("ADManager:init>>>appId=${config.appId}")
        onSuccess()
    }

    class SdkConfig(
        val appId: String,
        val appKey: String,
        val rewardId: String,
        val insertId: String,
        val feedId: String,
        val bannerId: String,
        val splashId: String
    )
}
