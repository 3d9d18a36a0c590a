/*
 * Describes the system configuration payload as nullable, Gson-mapped classes. It carries the ad
 * platform ids, a contact field, and ad settings for normal users and for members. Both ad
 * settings use the UserAdConfigData shape.
 */
package com.quatetia.seeplusearn.data.model.remote.system

import com.google.gson.annotations.SerializedName

/**
 * 系统配置：广告平台 ID、客服信息、普通用户 / 会员的广告配置
 */
data class SystemInfoData(
    @SerializedName("ad") val ad: AD? = null,
    @SerializedName("system") val system: SystemData? = null,
    @SerializedName("userAdConfigNormal") val userAdConfigNormal: UserAdConfigData? = null,
    @SerializedName("userAdConfigMember") val userAdConfigMember: UserAdConfigData? = null
)

/**
 * Carries only the qq contact field, which may be null.
 */
data class SystemData(
    @SerializedName("qq") val qq: String? = null
)

/**
 * bannerAdEnabled / feedAdEnabled / rewardAdEnabled 为 true 时关闭对应广告（见 AppDataManager.isShowXxx）
 */
data class UserAdConfigData(
    @SerializedName("pageInterstitialPages") val pageInterstitialPages: List<PageInterstitialData>? = null,
    @SerializedName("interstitialPositionConfig") val interstitialPositionConfig: List<InterstitialPositionData>? = null,
    @SerializedName("pageInterstitialAdEnabled") val pageInterstitialAdEnabled: Boolean? = null,
    @SerializedName("globalInterstitialAdEnabled") val globalInterstitialAdEnabled: Boolean? = null,
    @SerializedName("bannerAdEnabled") val bannerAdEnabled: Boolean = false,
    @SerializedName("feedAdEnabled") val feedAdEnabled: Boolean = false,
    @SerializedName("rewardAdEnabled") val rewardAdEnabled: Boolean = false,
    @SerializedName("cycleDays") val cycleDays: Int? = null,
    @SerializedName("cycleRounds") val cycleRounds: Int? = null
)

/**
 * One page code listed under pageInterstitialPages.
 */
data class PageInterstitialData(
    @SerializedName("pageCode") val pageCode: String? = null
)

/**
 * A per-position interstitial switch; enabled is a string rather than a Boolean, so callers must
 * compare its text.
 */
data class InterstitialPositionData(
    @SerializedName("code") val code: String? = null,
    @SerializedName("enabled") val enabled: String? = null
)
