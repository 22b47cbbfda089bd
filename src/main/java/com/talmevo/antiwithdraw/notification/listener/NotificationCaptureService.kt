package com.talmevo.antiwithdraw.notification.listener

import android.app.ForegroundServiceTypeException
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import androidx.core.app.NotificationCompat
import app.bootstrap2.NotificationRebinder
import app.bootstrap2.ServiceInitializer
import app.guide.FailureReason
import app.guide.NotificationHealthRepository
import app.guide.RebindSource
import app.guide.RecoveryEvent
import app.guide.RecoveryLogger
import app.guide.StageRecoveryManager
import app.log.Logger
import app.notification3.RawNotification
import app.notification4.PermissionWatcher
import app.persistence.SummaryCoordinator
import app.recall.Job
import com.talmevo.antiwithdraw.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * 通知捕获服务
 *
 * 系统通知监听服务，同时以前台服务常驻：
 * - 每条新通知转为 [RawNotification]，交给 [Job] 完成识别、归一化、入库与撤回匹配；
 * - 连接时刷新存活心跳并检查权限后启动前台服务；
 * - 断开时请求系统重绑并启动分阶段恢复。
 */
class NotificationCaptureService : NotificationListenerService() {

    /** 已安排前台启动重试时为 true，由 [CaptureServiceStartupCheck] 清除。 */
    @Volatile
    var retryScheduled = false

    private val handler = Handler(Looper.getMainLooper())
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var lastDisconnectAt = 0L

    /** 通知发送权限授予后立即启动前台服务。 */
    private val postPermissionListener: (Boolean) -> Unit = { granted ->
        if (granted) handler.post { PermissionWatcherStarter(this) }
    }

    override fun onCreate() {
        super.onCreate()
        ServiceInitializer.initialize(this)
        PermissionWatcher.listeners.add(postPermissionListener)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Started by ServiceRestartReceiver through startForegroundService, so it must enter the
        // foreground at once.
        startForegroundSafely(RebindSource.HEALTH_WORKER, true)
        return START_STICKY
    }

    override fun onListenerConnected() {
        super.onListenerConnected()
        connected = true
        NotificationHealthRepository.updateRefreshTimestamp()
        Logger.logInfo(3, "通知监听已连接")
        CaptureServiceStartupCheck(this)
    }

    override fun onListenerDisconnected() {
        super.onListenerDisconnected()
        connected = false
        val now = SystemClock.elapsedRealtime()
        val interval = if (lastDisconnectAt == 0L) 0L else now - lastDisconnectAt
        lastDisconnectAt = now
        RecoveryLogger.logEvent(RecoveryEvent.DisconnectReceived(interval))
        NotificationRebinder.rebindService(this)
        if (!NotificationHealthRepository.initialized.get()) return
        NotificationHealthRepository.markHealthAbnormal(FailureReason.BIND_FAILED)
        NotificationHealthRepository.triggerRecovery(
            RebindSource.SERVICE_DISCONNECT,
            rebindRequested = true,
            rebindDispatched = false
        )
        scope.launch {
            StageRecoveryManager.recoverWithLock(RebindSource.SERVICE_DISCONNECT, FailureReason.BIND_FAILED)
        }
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        // The service's own foreground notification is never captured.
        if (sbn.packageName == packageName) return
        val guard = ServiceInitializer.appContainer ?: return
        val raw = sbn.toRawNotification()
        if (NotificationHealthRepository.initialized.get()) {
            val cache = NotificationHealthRepository.processor.captureCache
            val token = SummaryCoordinator.describeRecord(raw)
            // The same posting is handled once, even if it is delivered again.
            if (cache.isKnown(token)) return
            cache.pendingTokens.add(token)
        }
        scope.launch { Job(guard, raw).invoke(this) }
    }

    override fun onDestroy() {
        connected = false
        PermissionWatcher.listeners.remove(postPermissionListener)
        handler.removeCallbacksAndMessages(null)
        scope.cancel()
        super.onDestroy()
    }

    /**
     * 30 秒后重新检查权限并尝试启动前台服务；已安排时不重复安排。
     */
    fun scheduleForegroundRetry() {
        if (retryScheduled) return
        retryScheduled = true
        handler.postDelayed({ CaptureServiceStartupCheck(this) }, 30_000L)
    }

    /**
     * 以常驻通知进入前台；失败时记录异常原因，[notifyOnFailure] 为 true 时提醒用户。
     */
    fun startForegroundSafely(source: RebindSource, notifyOnFailure: Boolean) {
        try {
            val manager = getSystemService(NotificationManager::class.java)!!
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, getString(R.string.capture_channel_name), NotificationManager.IMPORTANCE_MIN)
                )
            }
            val notification: Notification = NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.capture_service_running))
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .build()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startForeground(FOREGROUND_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE)
            } else {
                startForeground(FOREGROUND_ID, notification)
            }
            Logger.logInfo(3, "前台服务已启动 source=$source")
        } catch (e: Exception) {
            Logger.logWarning(3, "前台服务启动失败 source=$source cause=${e.message}")
            NotificationHealthRepository.markHealthAbnormal(
                when {
                    e is SecurityException -> FailureReason.FOREGROUND_PERMISSION_DENIED
                    // 前台服务类型与清单声明不符（Android 14+）
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && e is ForegroundServiceTypeException ->
                        FailureReason.FOREGROUND_INVALID_CONFIGURATION
                    else -> FailureReason.FOREGROUND_BLOCKED
                }
            )
            if (notifyOnFailure) NotificationHealthRepository.notifyForegroundStartFailure()
        }
    }

    private fun StatusBarNotification.toRawNotification(): RawNotification {
        val extras: Bundle = notification.extras ?: Bundle()
        @Suppress("DEPRECATION")
        val values = extras.keySet().mapNotNull { key -> extras.get(key)?.let { key to it } }.toMap()
        return RawNotification(
            packageName = packageName,
            notificationId = id,
            tag = tag,
            groupKey = groupKey,
            postTime = postTime,
            title = extras.getCharSequence(Notification.EXTRA_TITLE)?.toString(),
            text = extras.getCharSequence(Notification.EXTRA_TEXT)?.toString(),
            subText = extras.getCharSequence(Notification.EXTRA_SUB_TEXT)?.toString(),
            bigText = extras.getCharSequence(Notification.EXTRA_BIG_TEXT)?.toString(),
            tickerText = notification.tickerText?.toString(),
            extras = values
        )
    }

    companion object {
        private const val CHANNEL_ID = "notification_capture_service"
        private const val FOREGROUND_ID = 10100

        /** 监听服务当前是否与系统保持连接，供存活心跳判断。 */
        @Volatile
        var connected = false
    }
}
