/*
 * Copies TakuAd EcpmInfo fields into the adapter's AdEcpmInfo, and the listener adapters in this
 * package call it for every callback that carries an EcpmInfo. JvmName sets the Java facade class
 * name to TakuAdProviderKt.
 */
@file:JvmName("TakuAdProviderKt")

package com.quatetia.adadapter.provider

import com.quatetia.adadapter.model.AdEcpmInfo
import com.quatetia.takuad.EcpmInfo

/**
 * 将 TakuAd SDK 的 EcpmInfo 转换为统一的 AdEcpmInfo
 */
internal fun EcpmInfo.toAdEcpmInfo(): AdEcpmInfo {
    // Each call creates a new instance, so separate callbacks never share one result object.
    val info = AdEcpmInfo()
    info.placementId = this.placementId
    info.adUniqueId = this.adUniqueId
    info.showId = this.showId
    info.networkPlacementId = this.networkPlacementId
    info.networkId = this.networkId
    info.networkName = this.networkName
    info.groupId = this.groupId
    info.abFlag = this.abFlag
    info.loadPriority = this.loadPriority
    info.playPriority = this.playPriority
    info.ecpm = this.ecpm
    info.currency = this.currency
    // The SDK's isHeaderBidding property lands in headerBidding, and every other field keeps its
    // own name.
    info.headerBidding = this.isHeaderBidding
    info.requestId = this.requestId
    info.adType = this.adType
    info.networkAdType = this.networkAdType
    info.scene = this.scene
    info.bidType = this.bidType
    info.adSourceIndex = this.adSourceIndex
    info.channelObject = this.channelObject
    return info
}
