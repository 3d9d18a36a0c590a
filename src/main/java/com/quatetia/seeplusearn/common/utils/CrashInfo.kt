/*
 * Holds one crash snapshot built by CrashHandler and renders it as JSON text through a string
 * template. A small escape helper handles the two free-text fields, and a map renderer handles the
 * device and app maps.
 */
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
     * Only exceptionMessage and stackTrace have backslashes, quotes, newlines and tabs escaped. The
     * other fields and map values are inserted unchanged.
     */
    fun toJsonString(): String {
        return """
        {
            "timestamp": "$timestamp",
            "exceptionName": "$exceptionName",
            "exceptionMessage": "${escape(exceptionMessage)}",
            "threadName": "$threadName",
            "deviceInfo": ${mapToJson(deviceInfo)},
            "appInfo": ${mapToJson(appInfo)},
            "stackTrace": "${escape(stackTrace)}"
        }
        """.trimIndent()
    }
    
    /**
     * Backslashes are doubled first so the ones added later are not doubled again; for example,
     * a"b becomes a\"b and a\b becomes a\\b.
     */
    private fun escape(text: String) =
        text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\t", "\\t")

    private fun mapToJson(map: Map<String, String>): String {
        // Entries follow the map's iteration order, and an empty map renders as {}.
        val entries = map.entries.joinToString(",") { "\"${it.key}\": \"${it.value}\"" }
        return "{$entries}"
    }
}
