/*
 * Home payload of banners plus one poster image URL; missing JSON fields fall back to empty
 * values.
 */
package com.quatetia.seeplusearn.data.model.remote.drama

import com.google.gson.annotations.SerializedName

data class TaoHaoPianHomeResponse(
    @SerializedName("banners") val banners: List<TaoHaoPianBanner> = emptyList(),
    @SerializedName("privatePosterImageUrl") val privatePosterImageUrl: String = "",
)
