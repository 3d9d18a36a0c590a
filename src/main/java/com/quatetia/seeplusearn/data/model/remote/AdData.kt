/*
 * Ad configuration parsed from JSON by Gson, with each property bound to the key of the same name;
 * missing keys keep their defaults, and a JSON null still overwrites the nullable fields.
 */
package com.quatetia.seeplusearn.data.model.remote

import com.google.gson.annotations.SerializedName

/**
 * numberOfAds, statusType and buttonSettings are var, so callers can change them after parsing;
 * all other fields stay fixed.
 */
data class AdData(
    @SerializedName("numberOfAds") var numberOfAds: Int = 0,
    @SerializedName("imageOfAds") val imageOfAds: String? = null,
    @SerializedName("openScreenImage") val openScreenImage: String? = null,
    @SerializedName("imageJson") val imageJson: List<String>? = emptyList(),
    @SerializedName("progressImageJson") val progressImageJson: List<String>? = emptyList(),
    @SerializedName("isMinor") val isMinor: String? = null,
    @SerializedName("statusType") var statusType: String? = null,
    @SerializedName("titleOfAds") val titleOfAds: String? = null,
    @SerializedName("configName") val configName: String? = null,
    @SerializedName("buttonCooldown") val buttonCooldown: Long = 0L,
    @SerializedName("combineInterstitial") val combineInterstitial: String? = null,
    @SerializedName("isFallback") val isFallback: String? = null,
    @SerializedName("buttonSettings") var buttonSettings: List<AdButtonBean>? = emptyList()
)
