package com.quatetia.adadapter.model

/**
 * 统一的广告信息，由各平台的 EcpmInfo 转换而来（见 provider/TakuAdProviderKt.kt）
 */
data class AdEcpmInfo(
    var placementId: String = "",
    var adUniqueId: String = "",
    var showId: String = "",
    var networkPlacementId: String = "",
    var networkId: String = "",
    var networkName: String = "",
    var groupId: String = "",
    var abFlag: String = "",
    var loadPriority: Int = 0,
    var playPriority: Int = 0,
    var ecpm: String = "",
    var currency: String = "",
    var headerBidding: Boolean = false,
    var requestId: String = "",
    var adType: String = "",
    var networkAdType: String = "",
    var scene: String = "",
    var bidType: String = "",
    var adSourceIndex: Int = 0,
    var channelObject: Any? = null
)
