/*
 * Holds one day cell of the continuous red packet streak as parsed by Gson, pairing that day's
 * grab count with its limit; status is read against the companion codes.
 */
package com.quatetia.seeplusearn.data.model.remote.wangzhuan

import com.google.gson.annotations.SerializedName

/**
 * 【连续抢红包】单日格子视图
 *
 * 字段：
 *   - dayIndex：第几天
 *   - status：1 = 已完成 / 2 = 已断 / 3 = 今日 / 4 = 未来
 *   - grabCount：当日已抢次数
 *   - dailyLimit：当日上限
 */
data class ContinuousRedPacketDayVO(
    @SerializedName("dayIndex") val dayIndex: Int = 0,
    @SerializedName("status") val status: Int = 0,
    @SerializedName("grabCount") val grabCount: Int = 0,
    @SerializedName("dailyLimit") val dailyLimit: Int = 0
) {
    /**
     * Status codes run 1 to 4, so the default status of 0 matches none of them.
     */
    companion object {
        const val STATUS_COMPLETED = 1
        const val STATUS_BROKEN = 2
        const val STATUS_TODAY = 3
        const val STATUS_FUTURE = 4
    }
}
