/*
 * Starts the given service in the foreground, tagged PERMISSION_WATCHER, with the flag set to
 * true.
 */
package com.talmevo.antiwithdraw.notification.listener

import app.guide.RebindSource

/**
 * 以权限监听为来源启动前台服务。
 */
object PermissionWatcherStarter : Function1<NotificationCaptureService, Unit> {
    override fun invoke(service: NotificationCaptureService) {
        service.startForegroundSafely(RebindSource.PERMISSION_WATCHER, true)
    }
}
