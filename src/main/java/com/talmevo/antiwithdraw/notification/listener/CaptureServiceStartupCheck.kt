/*
 * Clears the service's retry flag, reads both the listener and the post-notification permissions,
 * and publishes the post state to PermissionWatcher. When the listener is enabled, it either
 * schedules a foreground retry (no post permission) or starts the foreground service tagged
 * HEALTH_WORKER. When the listener is disabled, nothing further happens.
 */
package com.talmevo.antiwithdraw.notification.listener

import app.guide.RebindSource
import app.notification4.NotificationPermissions
import app.notification4.PermissionWatcher

/**
 * 检查通知监听与通知发送权限：监听已开启时，有发送权限则启动前台服务，否则安排重试。
 */
object CaptureServiceStartupCheck : Function1<NotificationCaptureService, Unit> {
    override fun invoke(service: NotificationCaptureService) {
        service.retryScheduled = false
        val listenerEnabled = NotificationPermissions.isListenerEnabled(service)
        val postEnabled = NotificationPermissions.hasPostNotificationPermission(service)
        PermissionWatcher.updatePostNotificationState(postEnabled)
        if (listenerEnabled) {
            if (!postEnabled) {
                service.scheduleForegroundRetry()
            } else {
                service.startForegroundSafely(RebindSource.HEALTH_WORKER, true)
            }
        }
    }
}
