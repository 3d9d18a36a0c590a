package com.quatetia.seeplusearn.data.model.remote.system

/**
 * system/versionUpdate 的返回（暂无字段被读取）
 */
class SystemUpdataData
