/*
 * Response item carrying a nullable class title.
 */
package com.quatetia.seeplusearn.data.model.remote.video

import com.google.gson.annotations.SerializedName

data class ClassLabelData(
    @SerializedName("classTitle") val classTitle: String? = null
)
