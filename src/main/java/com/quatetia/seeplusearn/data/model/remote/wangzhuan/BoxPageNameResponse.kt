package com.quatetia.seeplusearn.data.model.remote.wangzhuan

import com.google.gson.annotations.SerializedName

/**
 * 宝箱页名称和下载链接 响应
 */
data class BoxPageNameResponse(
    @SerializedName("pageName") val pageName: String = "",
    @SerializedName("downloadLink") val downloadLink: String = ""
)
