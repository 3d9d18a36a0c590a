package com.quatetia.seeplusearn.common.utils

import java.io.ByteArrayOutputStream
import java.nio.charset.StandardCharsets
import java.util.zip.GZIPOutputStream

object StringUtils {

    /**
     * 移除 HTML 中的注释和多余的空白字符,并使用 GZIP 压缩
     * @param html 原始 HTML 字符串
     * @return GZIP 压缩后的字节数组,失败时返回 null
     */
    fun compressHtml(html: String): ByteArray? {
        // Any exception returns null instead of throwing.
        try {
            // 0. 还原转义的 "<"
            var cleanedHtml = html.replace("\\\\u003C".toRegex(), "<")
            // 1. 移除 HTML 注释 <!-- ... -->
            cleanedHtml = cleanedHtml.replace("<!--.*?-->".toRegex(), "")

            // 2. 移除多余的空白字符(空格、制表符、换行等)
            cleanedHtml = cleanedHtml.replace("\\s+".toRegex(), " ")

            // 3. 移除标签之间的空格
            cleanedHtml = cleanedHtml.replace(">\\s+<".toRegex(), "><")

            // 4. 首尾去空
            cleanedHtml = cleanedHtml.trim { it <= ' ' }

            // 5. 使用 GZIP 压缩
            val baos = ByteArrayOutputStream()

            GZIPOutputStream(baos).use { gzipOut ->
                gzipOut.write(
                    cleanedHtml.toByteArray(StandardCharsets.UTF_8)
                )
            }

            // The stream is read only after use{} has closed the GZIP stream, so the output
            // includes the GZIP trailer.
            return baos.toByteArray()
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
