package com.quatetia.seeplusearn.data.model.remote.system

import com.google.gson.annotations.SerializedName

/**
 * 远程广告平台配置，缺省字段由 ad/Config 的默认值兜底
 */
data class AD(
    @SerializedName("id") val id: String? = null,
    @SerializedName("appId") val appId: String? = null,
    @SerializedName("takuKey") val takuKey: String? = null,
    @SerializedName("interstitialId") val interstitialId: String? = null,
    @SerializedName("rewardId") val rewardId: String? = null,
    @SerializedName("feedId") val feedId: String? = null,
    @SerializedName("splashId") val splashId: String? = null,
    @SerializedName("bannerId") val bannerId: String? = null
)
