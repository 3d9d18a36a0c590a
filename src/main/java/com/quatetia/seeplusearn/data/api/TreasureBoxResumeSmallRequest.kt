/*
 * Request body naming the drama and episode; either id may be null.
 */
package com.quatetia.seeplusearn.data.api

import com.google.gson.annotations.SerializedName

data class TreasureBoxResumeSmallRequest(
    @SerializedName("dramaId")
    val dramaId: Long?,
    @SerializedName("episodeId")
    val episodeId: Long?
)
