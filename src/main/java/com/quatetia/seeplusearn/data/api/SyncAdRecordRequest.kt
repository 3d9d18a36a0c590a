package com.quatetia.seeplusearn.data.api

/**
 * 上报广告记录请求体。
 */
data class SyncAdRecordRequest(
        val groupId:String,
        /** 广告类型*/
        val adType: String,
        /**广告组件id*/
        val adNetworkId: String,
        /** 广告唯一id */
        val adUniqueId: String,
        /**请求SDK广告返回的id*/
        val adRequestId: String,
        /**操作行为*/
        val adBehavior: String,
        /**广告的ecpm*/
        val ecpm: String,
        /** 包名*/
        val packageName: String,
        /** 放置的广告位置id*/
        val placementId: String,
        /** 来源位置触发点*/
        val triggerPoint: String,
        /**是否预请求*/
        val isPreAd: Boolean,
        /**预请求的广告个数*/
        val preAdCount:Int,
        /**预请求状态*/
        val preAdStatus:String,
        )
