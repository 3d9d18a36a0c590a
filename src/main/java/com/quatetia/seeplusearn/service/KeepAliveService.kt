/*
 * A foreground service whose only work is to show an ongoing notification at minimum priority.
 * start() checks that the app appears to be in the foreground before starting the service, and
 * stop() stops it. On Android 12 and later the check passes if the app has any app task, or
 * failing that, if a process with the package name has foreground importance. Below Android 12 the
 * check always passes. onStartCommand promotes the service to the foreground on each delivery and
 * returns START_STICKY. Failures to start or promote are logged, not thrown.
 */
package com.quatetia.seeplusearn.service

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.common.utils.LogUtil

class KeepAliveService : Service() {

    companion object {
        private const val CHANNEL_ID = "keep_alive_channel"
        private const val CHANNEL_NAME = "后台服务"
        private const val NOTIFICATION_ID = 1001

        fun start(context: Context) {
            // 仅在应用处于前台时启动前台服务
            val isForeground = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                // Android 12+ 优先检查 appTasks
                val hasAppTasks = am?.appTasks?.isNotEmpty() == true
                if (!hasAppTasks) {
                    am?.runningAppProcesses?.any {
                        it.processName == context.packageName && it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    } == true
                } else true
            } else true
            if (!isForeground) {
                LogUtil.d("KeepAliveService", "应用不在前台，跳过启动前台服务")
                return
            }
            try {
                val intent = Intent(context, KeepAliveService::class.java)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // A service started this way must call startForeground soon after, or the
                    // system stops it; onStartCommand makes that call.
                    context.startForegroundService(intent)
                } else {
                    context.startService(intent)
                }
            } catch (e: Exception) {
                LogUtil.e("KeepAliveService", "启动前台服务失败: ${e.message}")
            }
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, KeepAliveService::class.java))
        }
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            try {
                // From Android 14 a service type has to be passed to startForeground, and it must
                // be among the types declared for the service.
                startForeground(NOTIFICATION_ID, createNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE)
            } catch (e: Exception) {
                LogUtil.e("KeepAliveService", "启动前台服务失败: ${e.message}")
            }
        } else {
            try {
                startForeground(NOTIFICATION_ID, createNotification())
            } catch (e: Exception) {
                LogUtil.e("KeepAliveService", "启动前台服务失败: ${e.message}")
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed. The intent may
        // then be null, which this method never reads.
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    private fun createNotification(): Notification {
        // From Android O a notification needs an existing channel, so the channel is created
        // before the notification is built. Repeating the call with the same id doesn't create a
        // second channel.
        createNotificationChannel()
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("应用运行中")
            .setContentText("点击返回应用")
            .setSmallIcon(R.mipmap.ic_launcher)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setOngoing(true)
            .build()
    }

    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_MIN
            ).apply {
                description = "保持应用后台运行"
                setShowBadge(false)
            }
            val manager = getSystemService(NotificationManager::class.java)
            manager!!.createNotificationChannel(channel)
        }
    }

}
