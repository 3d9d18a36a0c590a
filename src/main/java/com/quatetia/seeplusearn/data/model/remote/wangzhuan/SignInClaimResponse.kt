/*
 * Gson-mapped result of claiming a sign-in: record id, day index signed and coins awarded.
 */
package com.quatetia.seeplusearn.data.model.remote.wangzhuan

import com.google.gson.annotations.SerializedName

data class SignInClaimResponse(
    @SerializedName("signRecordId") val signRecordId: String = "",
    @SerializedName("signDayIndex") val signDayIndex: Int = 0,
    @SerializedName("coinReward") val coinReward: Int = 0,
)
