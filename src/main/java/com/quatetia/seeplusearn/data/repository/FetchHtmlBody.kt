/*
 * Fetches a page over HTTP and returns its body text, or null on a non-success status or on any
 * exception. A GET request carries headers taken from app and device state. It is logged with the
 * token masked, then run on the repository's shared OkHttp client.
 */
package com.quatetia.seeplusearn.data.repository

import android.os.Build
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.common.utils.EquipmentInfo
import com.quatetia.seeplusearn.common.utils.LogUtil
import com.quatetia.seeplusearn.common.utils.SpUtil
import com.quatetia.seeplusearn.common.utils.VersionUtil
import okhttp3.Request

internal suspend fun fetchHtmlBody(
    url: String,
    repository: VideoRepository
): String? {
    var request: Request
    try {
        // A missing device id or stored token is sent as an empty header value. A malformed url
        // makes build() throw, and the catch below handles it.
        request = Request.Builder()
            .url(url)
            .addHeader("Content-type", "application/x-www-form-urlencoded")
            .addHeader("version", VersionUtil.versionCode.toString())
            .addHeader("channel", App.instance.resources.getString(R.string.channel))
            .addHeader("appPackageName", App.instance.packageName)
            .addHeader("deviceId", EquipmentInfo.getUUID() ?: "")
            .addHeader("deviceBrand", Build.MANUFACTURER)
            .addHeader("deviceModel", Build.MODEL)
            .addHeader("satoken", (SpUtil.getString(App.instance, "TOKEN") ?: ""))
            .addHeader(
                "User-Agent",
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.124 Safari/537.36"
            )
            .build()

        LogUtil.d(repository.TAG, "=== fetchHtml 开始 ===")
        LogUtil.d(repository.TAG, "请求URL: " + url)
        // The session token is masked so it never reaches the log
        LogUtil.d(
            repository.TAG,
            "请求Headers: " + request.headers.newBuilder().set("satoken", "***").build()
        )

        // execute() blocks until the response arrives; the suspend modifier by itself does not
        // move this call off the calling thread.
        val response =
            repository.okHttpClient.newCall(request).execute()


        if (response.isSuccessful) {
            // string() reads the whole body and closes it, so this branch needs no separate close;
            // a null body gives a null return.
            val body = (response.body?.string())
            LogUtil.d(repository.TAG, "响应成功，body size: " + (body?.length ?: 0) + " bytes")
            LogUtil.d(
                repository.TAG,
                "响应 body preview (前1000): " + body?.take(1000)
            )
            LogUtil.d(repository.TAG, "=== fetchHtml 结束 ===")
            return body
        } else {
            LogUtil.e(repository.TAG, url + " 请求失败: " + response.code)
            // This path never reads the body, so the response is closed here to release its
            // connection.
            response.close()
            LogUtil.d(repository.TAG, "=== fetchHtml 结束 ===")
            return null
        }
    } catch (e: Exception) {
        // Every exception, whether from building the request or from the network, becomes null, so
        // callers cannot tell failure kinds apart.
        LogUtil.e(repository.TAG, url + " 请求异常: " + e.message)
        LogUtil.d(repository.TAG, "=== fetchHtml 结束 ===")
        return null
    }
}
