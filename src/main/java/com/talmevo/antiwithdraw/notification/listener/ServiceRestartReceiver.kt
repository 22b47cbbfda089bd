/*
 * On any received broadcast, asks the system to start NotificationCaptureService through the
 * application context. Every exception from the start call is caught and logged at warn level, so
 * the receiver itself never throws.
 */
package com.talmevo.antiwithdraw.notification.listener

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.compose.runtime.internal.StabilityInferred
import app.log.Logger

/**
 * 收到服务重启广播后启动 NotificationCaptureService，启动失败时记录日志。
 */
@StabilityInferred(parameters = 0)
class ServiceRestartReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val appContext = context.applicationContext
        Logger.e(3, "收到服务重启广播，准备启动 NotificationCaptureService")
        try {
            val serviceIntent = Intent(appContext, NotificationCaptureService::class.java)
            // From API 26 on, background startService calls can be refused, so the foreground
            // variant is used. The service must then call startForeground promptly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                appContext.startForegroundService(serviceIntent)
            } else {
                appContext.startService(serviceIntent)
            }
            Logger.e(3, "服务重启请求已发送")
        } catch (e: Exception) {
            Logger.w(3, "启动服务失败: ${e.message}")
        }
    }
}
