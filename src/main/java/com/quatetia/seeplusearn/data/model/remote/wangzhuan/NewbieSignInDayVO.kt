/*
 * Gson-mapped model of one day in the newbie sign-in calendar, giving its index, status code,
 * required ad count and coin reward.
 */
package com.quatetia.seeplusearn.data.model.remote.wangzhuan

import com.google.gson.annotations.SerializedName

data class NewbieSignInDayVO(
    @SerializedName("dayIndex") val dayIndex: Int = 0,
    @SerializedName("status") val status: Int = 0,
    @SerializedName("adCount") val adCount: Int = 0,
    @SerializedName("coinReward") val coinReward: Int = 0,
) {
    /**
     * Codes for status; a missing status defaults to 0, which matches none of these.
     */
    companion object {
        const val STATUS_SIGNED = 1
        const val STATUS_MISSED = 2
        const val STATUS_TODAY = 3
        const val STATUS_FUTURE = 4
    }
}
