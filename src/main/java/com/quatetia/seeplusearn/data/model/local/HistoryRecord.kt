package com.quatetia.seeplusearn.data.model.local

/**
 * 历史记录专用 Model
 */
data class HistoryRecord(
    val id: String,
    val coverUrl: String,
    val title: String,
    val subTitle: String
)
