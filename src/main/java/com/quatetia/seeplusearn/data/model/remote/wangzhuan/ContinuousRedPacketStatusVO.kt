package com.quatetia.seeplusearn.data.model.remote.wangzhuan

import com.google.gson.annotations.SerializedName

/**
 * 【连续抢红包】状态响应
 *
 * 字段：
 *   - streakDay：当前连续天数
 *   - todayGrabCount：当日已抢次数
 *   - dailyAdLimit：当日抢红包上限
 *   - coinRewardPerGrab：单次抢红包奖励金币
 *   - canGrabToday：今日是否还能抢
 *   - days：每日格子视图列表
 */
data class ContinuousRedPacketStatusVO(
    @SerializedName("streakDay") val streakDay: Int = 0,
    @SerializedName("todayGrabCount") val todayGrabCount: Int = 0,
    @SerializedName("dailyAdLimit") val dailyAdLimit: Int = 0,
    @SerializedName("coinRewardPerGrab") val coinRewardPerGrab: Int = 0,
    @SerializedName("canGrabToday") val canGrabToday: Boolean = false,
    @SerializedName("days") val days: List<ContinuousRedPacketDayVO> = emptyList()
)
