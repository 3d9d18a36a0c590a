package com.quatetia.seeplusearn.data.model.remote.video

import com.google.gson.annotations.SerializedName

/**
 * 分页筛选结果
 */
data class SelectListData(
    @SerializedName("records") val records: MutableList<SelectData>? = null,
    @SerializedName("total") val total: Int = 0
)
