package com.quatetia.seeplusearn.data.api

/**
 * 发送弹幕请求体
 * @param searchKeyword 搜索关键词
 * @param time 弹幕出现时间
 * @param content 弹幕内容
 * @param color 弹幕颜色
 */
data class SendBulletCommentsRequest(
    val searchKeyword: String,
    val time: String,
    val content: String,
    val color: String
)
