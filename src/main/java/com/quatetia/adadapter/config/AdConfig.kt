package com.quatetia.adadapter.config

/**
 * 广告 SDK 初始化配置
 */
data class AdConfig(
    val platformType: AdPlatformType,
    val placementID: PlacementID
)
