/*
 * Tracks the listener and post-notification permissions in two state flows and forwards changes to
 * NotificationHealthRepository. init must run first: it snapshots both states, reports them with
 * the APP_START source, then registers a settings observer that re-reads listener status on the
 * main thread. Until init finishes, every refresh and update call returns without effect.
 */
package app.notification4

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings

import androidx.core.content.ContextCompat

import app.guide.NotificationHealthRepository
import app.guide.RebindSource

import kotlinx.coroutines.flow.MutableStateFlow

import java.util.concurrent.CopyOnWriteArraySet

/**
 * 监听通知监听/推送权限变化并广播。
 * 监听权限的来源来自 Settings Observer，推送权限由外部手动刷新。
 */
object PermissionWatcher {

    @Volatile
    private var initialized = false
    private lateinit var appContext: Context

    val notificationListenerState = MutableStateFlow(false)
    /**
     * Starts as true before init; only post-notification values ever reach the callbacks in
     * listeners, while listener-state changes do not.
     */
    val postNotificationState = MutableStateFlow(true)
    val listeners = CopyOnWriteArraySet<(Boolean) -> Unit>()

    private val settingsObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            if (!initialized) return
            // A null URI is treated as a possible change to the listener setting, so it also
            // triggers a re-check.
            if (uri == null || uri == Settings.Secure.getUriFor("enabled_notification_listeners")) {
                refreshNotificationListenerState()
            }
        }
    }

    private fun notifyListeners(value: Boolean) {
        // Each callback runs in its own runCatching, so one throwing callback neither stops the
        // rest nor reaches the caller.
        listeners.forEach { runCatching { it.invoke(value) } }
    }

    fun refreshNotificationListenerState() {
        if (!initialized) return
        val enabled = NotificationPermissions.isListenerEnabled(appContext)
        // Reports to the repository only on an actual change, so repeated settings notifications
        // with the same result are ignored.
        if (notificationListenerState.value == enabled) return
        notificationListenerState.value = enabled
        // 监听权限变化同步给恢复中心。
        NotificationHealthRepository.onListenerStateChanged(RebindSource.PERMISSION_WATCHER, enabled)
    }

    fun refreshPostNotificationState() {
        if (!initialized) return
        val current = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            true
        } else {
            ContextCompat.checkSelfPermission(appContext, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        }
        if (postNotificationState.value != current) {
            postNotificationState.value = current
            notifyListeners(current)
            // 推送权限变化同步给恢复中心。
            NotificationHealthRepository.updateRecoveryState(RebindSource.PERMISSION_WATCHER, current)
        }
    }

    /**
     * Takes the value from the caller without re-checking the system, with the same change-only
     * rule as the refresh above.
     */
    fun updatePostNotificationState(value: Boolean) {
        if (!initialized) return
        if (postNotificationState.value != value) {
            postNotificationState.value = value
            notifyListeners(value)
            // 同步恢复中心，保证状态一致。
            NotificationHealthRepository.updateRecoveryState(RebindSource.PERMISSION_WATCHER, value)
        }
    }

    /**
     * 初始化权限监听，只需调用一次。
     */
    fun init(context: Context) {
        if (initialized) return
        // The fast path skips the lock once initialized, and the second check inside stops a
        // racing caller from registering the observer twice.
        synchronized(this) {
            if (initialized) return
            appContext = context.applicationContext
            notificationListenerState.value = NotificationPermissions.isListenerEnabled(appContext)
            postNotificationState.value = NotificationPermissions.hasPostNotificationPermission(appContext)
            notifyListeners(postNotificationState.value)
            // 应用启动时上报监听权限状态。
            NotificationHealthRepository.onListenerStateChanged(RebindSource.APP_START, notificationListenerState.value)
            // 同步推送权限给恢复中心。
            NotificationHealthRepository.updateRecoveryState(RebindSource.APP_START, postNotificationState.value)
            appContext.contentResolver.registerContentObserver(
                Settings.Secure.getUriFor("enabled_notification_listeners"),
                false,
                settingsObserver
            )
            // Set last, so the observer and refresh methods stay inert until both states are
            // reported and the observer is registered.
            initialized = true
        }
    }

}
