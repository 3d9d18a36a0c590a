package com.quatetia.adadapter.config

/**
 * 各广告位 ID；splashIdExt 为备用开屏位（Taku 不使用）
 */
data class PlacementID(
    val appId: String,
    val appKey: String,
    val rewardId: String,
    val insertId: String,
    val feedId: String,
    val bannerId: String,
    val splashId: String,
    val splashIdExt: String
)
