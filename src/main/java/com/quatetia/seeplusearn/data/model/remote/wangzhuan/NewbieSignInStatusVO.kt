/*
 * Gson-mapped snapshot of newbie sign-in: activity window, today's index, eligibility, ad count
 * and reward, and the per-day list.
 */
package com.quatetia.seeplusearn.data.model.remote.wangzhuan

import com.google.gson.annotations.SerializedName

/**
 * Only currentDayIndex is nullable, so an absent index stays null rather than becoming 0.
 */
data class NewbieSignInStatusVO(
    @SerializedName("inActivityWindow") val inActivityWindow: Boolean = false,
    @SerializedName("currentDayIndex") val currentDayIndex: Int? = null,
    @SerializedName("canSignToday") val canSignToday: Boolean = false,
    @SerializedName("todayAdCountRequired") val todayAdCountRequired: Int = 0,
    @SerializedName("todayCoinReward") val todayCoinReward: Int = 0,
    @SerializedName("days") val days: List<NewbieSignInDayVO> = emptyList(),
)
