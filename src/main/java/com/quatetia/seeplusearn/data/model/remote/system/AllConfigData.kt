package com.quatetia.seeplusearn.data.model.remote.system

import com.google.gson.annotations.SerializedName
import com.quatetia.seeplusearn.data.model.remote.AdData

/**
 * system/getAllConfiguration 的返回：系统配置 + 广告配置
 */
data class AllConfigData(
    @SerializedName("sys") val sys: SystemInfoData? = null,
    @SerializedName("advertisement") val advertisement: AdData? = null
)
