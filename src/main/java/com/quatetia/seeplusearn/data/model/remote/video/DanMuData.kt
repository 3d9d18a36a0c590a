/*
 * Gson model for one danmu entry, holding its content, a color string and the boolean my flag.
 */
package com.quatetia.seeplusearn.data.model.remote.video

import com.google.gson.annotations.SerializedName

data class DanMuData(
    @SerializedName("my") val my: Boolean = false,
    @SerializedName("content") val content: String? = null,
    @SerializedName("color") val color: String? = null,// 字体颜色
)
