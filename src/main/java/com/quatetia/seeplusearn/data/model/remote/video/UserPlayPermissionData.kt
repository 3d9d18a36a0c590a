/*
 * Gson-parsed play permission result: a Boolean flag that defaults to false, plus max and played
 * as nullable strings.
 */
package com.quatetia.seeplusearn.data.model.remote.video

import com.google.gson.annotations.SerializedName

data class UserPlayPermissionData(
    @SerializedName("bool")
    val bool: Boolean? = false,
    @SerializedName("max")
    val max: String? = null,
    @SerializedName("played")
    val played: String? = null
)
