/*
 * Refreshes notification-listener permission state and runs a health check when a system broadcast
 * arrives, but only after the privacy agreement has been accepted. Screen-on and user-present
 * broadcasts share a five-minute debounce kept in the companion's lastRestartTime. All other
 * actions go straight through. handleRestartSignal refreshes PermissionWatcher first, then runs an
 * immediate check tagged BROADCAST_EVENT, then schedules a follow-up check.
 */
package com.talmevo.antiwithdraw.notification.health

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import app.guide.NotificationHealthRepository
import app.guide.RebindSource
import app.log.Logger
import app.notification4.PermissionWatcher
import app.ui.privacy.AgreementState

/**
 * 接收系统广播并触发健康巡检；亮屏与解锁广播按时间间隔去抖动。
 */
@StabilityInferred(parameters = 0)
class NotificationListenerRestartReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent or null action becomes "", which matches no throttled action, so it still
        // reaches handleRestartSignal.
        val action = intent?.action ?: ""
        Logger.e(3, "重启广播接收到 action=$action")
        if (!AgreementState.isAgreed()) {
            Logger.v(3, "隐私协议未同意，跳过自愈流程")
            return
        }
        val needThrottle = action == Intent.ACTION_SCREEN_ON || action == Intent.ACTION_USER_PRESENT
        if (needThrottle) {
            val now = System.currentTimeMillis()
            val shouldProceed = run {
                val delta = now - lastRestartTime
                // Zero means no throttled broadcast has passed yet in this process, so the first
                // one always proceeds. With last = 1_000_000 and now = 1_200_000, delta is
                // 200_000, which is below 300_000, so the broadcast is skipped.
                if (lastRestartTime <= 0L || delta >= SCREEN_RESTART_INTERVAL_MS) {
                    // Only proceeding broadcasts move the timestamp, so skipped ones do not extend
                    // the window.
                    lastRestartTime = now
                    true
                } else {
                    false
                }
            }
            if (!shouldProceed) {
                Logger.i(
                    3,
                    "$action -> 处于去抖动窗口（${SCREEN_RESTART_INTERVAL_MS}ms），跳过处理，避免任务积压"
                )
                return
            }
        }
        handleRestartSignal(action)
    }

    private fun handleRestartSignal(action: String) {
        Logger.i(3, "$action -> 触发健康巡检")
        PermissionWatcher.refreshNotificationListenerState()
        NotificationHealthRepository.runCheck(RebindSource.BROADCAST_EVENT)
        NotificationHealthRepository.scheduleHealthCheck()
    }

    companion object {
        /**
         * Process-wide and shared by every receiver instance; it resets to 0 when the process
         * restarts.
         */
        @JvmField
        @Volatile
        var lastRestartTime = 0L
        private const val SCREEN_RESTART_INTERVAL_MS = 5 * 60 * 1000L
    }
}
