/*
 * Installs a process-wide handler for uncaught exceptions. On a crash it gathers a CrashInfo
 * snapshot, gives crashReportCallback up to 3 seconds on a separate thread to report it, then
 * passes the exception to the handler installed before it, or kills the process if there was none.
 * getInstance returns one shared instance. init must run before a crash so the application context
 * and previous handler are captured; crashReportCallback only needs to be set before the crash
 * happens.
 */
package com.quatetia.seeplusearn.common.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Process
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.common.DeviceIDManager
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.system.exitProcess

/**
 * The private constructor leaves getInstance as the only way to obtain the handler.
 */
class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {
    
    /**
     * Previous default handler, captured by init; chaining to it keeps the platform's normal crash
     * behaviour after reporting.
     */
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null
    /**
     * Stored as the application context so the singleton does not hold an Activity; while null,
     * getAppInfo falls back to "unknown" package fields.
     */
    private var context: Context? = null
    var crashReportCallback: ((CrashInfo) -> Unit)? = null
    
    companion object {
        @Volatile
        private var instance: CrashHandler? = null
        
        fun getInstance(): CrashHandler {
            // Double-checked locking: the @Volatile field makes an instance created under the lock
            // visible to other threads without locking again.
            return instance ?: synchronized(this) {
                instance ?: CrashHandler().also { instance = it }
            }
        }
    }
    
    fun init(context: Context) {
        this.context = context.applicationContext
        // The current handler must be read before this one replaces it; otherwise there would be
        // nothing left to chain to.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }
    
    override fun uncaughtException(thread: Thread, ex: Throwable) {
        // 收集崩溃信息并处理
        val crashInfo = collectCrashInfo(ex)
        
        // 通过回调上报崩溃信息，带3秒超时等待
        reportCrash(crashInfo)
        
        // 调用默认处理器，没有则结束进程
        defaultHandler?.uncaughtException(thread, ex) ?: run {
            // Fallback when no previous handler exists: killProcess ends the process, and
            // exitProcess(1) covers the case where that call returns.
            Process.killProcess(Process.myPid())
            exitProcess(1)
        }
    }
    
    private fun collectCrashInfo(ex: Throwable): CrashInfo {
        val writer = StringWriter()
        val printWriter = PrintWriter(writer)
        // printStackTrace writes the full trace, including any causes, into the StringWriter.
        ex.printStackTrace(printWriter)
        val stackTrace = writer.toString()
        
        val timestamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(Date())
        val deviceInfo = getDeviceInfo()
        val appInfo = getAppInfo()
        val exceptionType = ex.javaClass.simpleName
        val exceptionMessage = ex.message ?: ""
        // The handler runs on the thread that failed, so this records that thread's name.
        val threadName = Thread.currentThread().name
        
        return CrashInfo(
            timestamp = timestamp,
            deviceInfo = deviceInfo,
            appInfo = appInfo,
            exceptionName = exceptionType,
            exceptionMessage = exceptionMessage,
            stackTrace = stackTrace,
            threadName = threadName
        )
    }
    
    private fun getDeviceInfo(): Map<String, String> {
        return mapOf(
            "brand" to Build.BRAND,
            "model" to Build.MODEL,
            "device" to Build.DEVICE,
            "sdkVersion" to Build.VERSION.SDK_INT.toString(),
            "releaseVersion" to Build.VERSION.RELEASE,
            "oaid" to (DeviceIDManager.oaid.orEmpty())
        )
    }
    
    private fun getAppInfo(): Map<String, String> {
        return try {
            // When context is null the whole chain yields null, so versionName and versionCode
            // both become "unknown".
            val packageInfo: PackageInfo? = context?.packageManager?.getPackageInfo(context?.packageName ?: "", 0)
            val info = mutableMapOf<String, String>()
            
            info["versionName"] = packageInfo?.versionName ?: "unknown"
            info["versionCode"] = getVersionCode(packageInfo)
            info["packageName"] = context?.packageName ?: "unknown"
            // If anything in this block throws, including this lookup, the catch replaces the
            // whole map with a single "error" entry.
            val userId: String = App.instance.userInfo.id
            info["userId"] = userId.ifEmpty { "unknown" }
            info.toMap()
        } catch (e: Exception) {
            mapOf("error" to "Failed to get app info: ${e.message}")
        }
    }
    
    private fun getVersionCode(packageInfo: PackageInfo?): String {
        return if (packageInfo == null) {
            "unknown"
        } else {
            // API 28 and above use longVersionCode; older releases fall back to the deprecated int
            // versionCode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode.toString()
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode.toString()
            }
        }
    }
    
    /**
     * 上报崩溃信息，带3秒超时等待。
     * 超时或出错时只记录日志，随后继续崩溃处理。
     */
    private fun reportCrash(crashInfo: CrashInfo) {
        try {
            val reporter = Thread {
                try {
                    crashReportCallback?.invoke(crashInfo)
                } catch (e: Exception) {
                    LogUtil.e("CrashHandler", "Failed to report crash: ${e.message}")
                }
            }
            // As a daemon, a stuck reporter does not keep the process alive. join(3000) bounds the
            // wait: a callback needing 5 seconds is logged as a timeout and the handler moves on,
            // while the reporter may keep running until the process ends.
            reporter.isDaemon = true
            reporter.start()
            // 3秒超时等待，超时则记录日志后继续
            reporter.join(3000)
            if (reporter.isAlive) {
                LogUtil.e("CrashHandler", "Crash report timeout after 3 seconds")
            }
        } catch (e: Exception) {
            LogUtil.e("CrashHandler", "Failed to report crash: ${e.message}")
        }
    }
}
