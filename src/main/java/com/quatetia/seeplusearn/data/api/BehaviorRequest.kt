package com.quatetia.seeplusearn.data.api

/**
 * 行为事件请求数据类
 */
data class BehaviorRequest(
    val triggerPoint: String,            // 触发点
    val behaviorModule: String,          // 行为模块
    val behaviorType: String,            // 行为类型
    val behaviorTarget: String,          // 行为目标
    val behaviorTargetType: String,      // 行为目标类型
    val contentName: String,             // 内容名称
    val contentDetail: String,           // 内容详情
    val referer: String,                 // 来源
    val behaviorDetail: String           // 行为详情
)
