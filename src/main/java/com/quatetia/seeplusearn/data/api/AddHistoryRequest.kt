package com.quatetia.seeplusearn.data.api

/**
 * All fields are non-null, so every history entry must carry complete drama metadata, including
 * unlockIndex.
 */
data class AddHistoryRequest(
    val groupId: Long,//剧名id
    val dramaId: Long,//剧集id
    val title: String,//剧集名称
    val index: Int,//集数
    val status: Int,//观看状态
    val total: Int,//总集数
    val coverImage: String,//封面图
    val videoWidth: Int,
    val videoHeight: Int,
    val videoDuration: Int,//时长
    val videoSize: Long,
    val scriptAuthor: String,//作者
    val scriptName: String,//剧名
    val type: String,//剧集类型
    val desc: String,
    val unlockIndex: Int//解锁集数
)
