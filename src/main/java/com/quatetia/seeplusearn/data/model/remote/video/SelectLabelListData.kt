package com.quatetia.seeplusearn.data.model.remote.video

import com.google.gson.annotations.SerializedName

/**
 * 筛选条件：频道、分类、地区、年份
 */
data class SelectLabelListData(
    @SerializedName("pageList") val pageList: List<PageLabelData> = emptyList(),
    @SerializedName("classList") val classList: List<ClassLabelData> = emptyList(),
    @SerializedName("addList") val addList: List<AddLabelData> = emptyList(),
    @SerializedName("yearList") val yearList: List<YearLabelData> = emptyList()
)
