package com.quatetia.splash.data

import java.io.Serializable

/**
 * 前置广告页配置：需看 numberOfAds 个激励广告；imageJson / progressImageJson 按已看个数取图；
 * buttonCooldown 为按钮两次点击的最小间隔（ms）
 */
data class SplashAdData(
    val numberOfAds: Int,
    val imageJson: List<String>?,
    val progressImageJson: List<String>?,
    val titleOfAds: String?,
    val isMinor: Boolean,
    val buttonCooldown: Long
) : Serializable
