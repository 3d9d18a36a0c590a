/*
 * Describes one extra coin task card parsed by Gson: taskType is checked against the TYPE_
 * constants and status against the STATUS_ strings, while progressCount, completionCount and the
 * two flags report progress and reward state.
 */
package com.quatetia.seeplusearn.data.model.remote.wangzhuan

import com.google.gson.annotations.SerializedName

/**
 * 额外福利任务项 VO（通用金币任务）。
 */
data class ExtraTaskVO(
    @SerializedName("taskKey") val taskKey: String = "",
    @SerializedName("taskName") val taskName: String = "",
    /**
     * 任务类型：1=每日任务 / 2=累计任务。
     */
    @SerializedName("taskType") val taskType: Int = 0,
    @SerializedName("completionCount") val completionCount: Int = 0,
    @SerializedName("rewardCoins") val rewardCoins: Int = 0,
    @SerializedName("progressCount") val progressCount: Int = 0,
    @SerializedName("completed") val completed: Boolean = false,
    @SerializedName("rewardGranted") val rewardGranted: Boolean = false,
    /**
     * 卡片展示状态，取值见 STATUS_* 常量。
     */
    @SerializedName("status") val status: String = STATUS_UNFINISHED
) {
    /**
     * A missing status falls back to STATUS_UNFINISHED through the constructor default, while
     * taskType defaults to 0, which is neither type.
     */
    companion object {
        const val TYPE_DAILY = 1
        const val TYPE_CUMULATIVE = 2

        /** 任务尚未达成 */
        const val STATUS_UNFINISHED = "UNFINISHED"
        /** 已达成待领取 */
        const val STATUS_CLAIMABLE = "CLAIMABLE"
        /** 不显示该任务卡片 */
        const val STATUS_HIDDEN = "HIDDEN"
    }
}
