/*
 * Reply to an ad unlock; every field has a default, so absent JSON fields read false or 0.
 */
package com.quatetia.seeplusearn.data.model.remote.drama

import com.google.gson.annotations.SerializedName

data class PrivateUnlockByAdResponse(
    @SerializedName("unlocked") val unlocked: Boolean = false,
    @SerializedName("categoryId") val categoryId: Long = 0L,
    @SerializedName("unlockedCategoryCount") val unlockedCategoryCount: Int = 0,
)
