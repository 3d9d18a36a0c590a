/*
 * Builds Retrofit service proxies whose calls go through an OkHttpClient that stamps each request
 * with login, channel, app and device headers and then passes it to a logging interceptor.
 * createService calls createRetrofit, which calls createOkHttpClient, so each service instance
 * gets its own fresh Retrofit and client rather than a shared one. Header values are read inside
 * the interceptor on every request from App.instance, SpUtil and the device ID helpers, so a newly
 * stored token applies to the next request without rebuilding the client.
 */
package com.quatetia.seeplusearn.data.api.config

import android.content.pm.ApplicationInfo
import android.os.Build
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.common.DeviceIDManager
import com.quatetia.seeplusearn.common.utils.DeviceUtil
import com.quatetia.seeplusearn.common.utils.LogUtil
import com.quatetia.seeplusearn.common.utils.SpUtil
import com.quatetia.seeplusearn.common.utils.VersionUtil
import com.jingzhixing.fj.common.utils.IMEIUtils
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

/**
 * Retrofit 网络请求配置
 *
 * 功能：
 * 1. 配置 baseUrl
 * 2. 配置 OkHttpClient（拦截器、超时时间等）
 * 3. 配置日志拦截器
 */
object RetrofitConfig {

    /**
     * 服务器基础地址；系统属性 api.base.url 设置时以它为准（须以 / 结尾）
     */
    private const val BASE_URL = "https://backend.example/api/"
    /**
     * Connect, read and write limits, all applied in seconds with TimeUnit.SECONDS below.
     */
    private const val TIMEOUT_CONNECT = 30L
    private const val TIMEOUT_READ = 30L
    private const val TIMEOUT_WRITE = 30L

    /**
     * 创建 OkHttpClient
     */
    private fun createOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder().apply {
            // Added before the logging interceptor, so OkHttp runs it first and the logger sees
            // the headers set here.
            addInterceptor { chain ->
                val original = chain.request()

                val builder = original.newBuilder()
                val token = SpUtil.getString(App.instance, "TOKEN")
                // When no token is stored, for example before login, requests go out without a
                // satoken header.
                if (!token.isNullOrEmpty()) {
                    builder.addHeader("satoken", token)
                }
                builder.addHeader("Content-Type", "application/json;charset=UTF-8")
                val subChannelId = App.instance.resources.getString(R.string.sub_channel_id)
                builder.addHeader("subChannelId", subChannelId)


                // The app name is percent-encoded because OkHttp rejects header values with
                // characters outside printable ASCII, and a localized name would make addHeader
                // throw.
                val appName = URLEncoder.encode(
                    App.instance.resources.getString(R.string.app_name),
                    "UTF-8"
                )
                builder.addHeader("appName", appName)

                val channel = App.instance.resources.getString(R.string.channel)
                builder.addHeader("channel", channel)

                // Wraps lookups that may throw, so a failure is logged and the header is sent with
                // an empty value instead of aborting the whole request.
                fun safeHeader(block: () -> String): String = try {
                    block()
                } catch (e: Throwable) {
                    LogUtil.e("Retrofit", "获取请求头失败: ${e.message}")
                    ""
                }

                builder.addHeader("imei", safeHeader { IMEIUtils.IMEI })

                val oaid = DeviceIDManager.oaid
                val umid = DeviceIDManager.umid
                val boxid = DeviceIDManager.boxId
                val adId = App.instance.adId

                // addHeader needs a non-null value, so a missing ID is sent as an empty string
                // rather than leaving the header out.
                builder.addHeader("oaid", oaid ?: "")
                builder.addHeader("umid", umid ?: "")
                builder.addHeader("boxid", boxid ?: "")
                builder.addHeader("adId", adId ?: "")

                builder.addHeader("product_id", App.instance.resources.getString(R.string.product_id))
                // 设置应用包名
                builder.addHeader("appPackageName", App.instance.packageName)
                builder.addHeader("deviceId",
                    safeHeader { DeviceUtil.getDeviceId(App.instance.applicationContext) }
                )
                builder.addHeader("deviceBrand", Build.MANUFACTURER)
                builder.addHeader("deviceModel", Build.MODEL)
                builder.addHeader("versionCode", VersionUtil.versionCode.toString())
                builder.addHeader("versionName", VersionUtil.versionName.toString())

                val request = builder.build()
                chain.proceed(request)
            }
            // In debuggable builds BODY level logs full request and response bodies; among headers
            // only satoken is masked. Other builds log nothing.
            addInterceptor(HttpLoggingInterceptor().apply {
                level = if ((App.instance.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                    HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
                // 日志中隐藏登录令牌
                redactHeader("satoken")
            })
            readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
            connectTimeout(TIMEOUT_CONNECT, TimeUnit.SECONDS)
            writeTimeout(TIMEOUT_WRITE, TimeUnit.SECONDS)
        }.build()
    }

    /**
     * 创建 Retrofit 实例
     */
    fun createRetrofit(): Retrofit {
        val retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("api.base.url") ?: BASE_URL)
            .client(createOkHttpClient())
            // 添加 Gson 转换器
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        return retrofit
    }

    /**
     * 快速创建 Service 实例
     */
    fun <T> createService(serviceClass: Class<T>): T {
        // Builds a new Retrofit and OkHttpClient on each call; callers that keep the returned
        // service keep reusing that one client.
        return createRetrofit().create(serviceClass)
    }
}
