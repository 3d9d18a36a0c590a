package com.quatetia.seeplusearn.common.utils

data class CrashInfo(
    val timestamp: String,
    val deviceInfo: Map<String, String>,
    val appInfo: Map<String, String>,
    val exceptionName: String,
    val exceptionMessage: String,
    val stackTrace: String,
    val threadName: String
) {
    /**
     * Only stackTrace has quotes and newlines escaped. The other fields and map values are
     * inserted unchanged.
     */
    fun toJsonString(): String {
        return """
        {
            "timestamp": "$timestamp",
            "exceptionName": "$exceptionName",
            "exceptionMessage": "$exceptionMessage",
            "threadName": "$threadName",
            "deviceInfo": ${mapToJson(deviceInfo)},
            "appInfo": ${mapToJson(appInfo)},
            "stackTrace": "${stackTrace.replace("\"", "\\\"").replace("\n", "\\n")}"
        }
        """.trimIndent()
    }
    
    private fun mapToJson(map: Map<String, String>): String {
        // For example, brand x and model y give "brand": "x","model": "y". An empty map gives {}.
        val entries = map.entries.joinToString(",") { "\"${it.key}\": \"${it.value}\"" }
        return "{$entries}"
    }
}
