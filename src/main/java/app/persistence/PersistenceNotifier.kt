package app.persistence

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.talmevo.antiwithdraw.R

/**
 * 通知健康提醒的发送者：持有提醒渠道、节流配置与各类提醒的最近发送状态。
 */
class PersistenceNotifier(
    val context: Context,
    val channelConfig: ThrottleState,
    val contentIntentFactory: () -> PendingIntent
) {
    val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)

    @Volatile var lastForegroundFailureAlertAt = 0L
    @Volatile var revocationAlertActive = false
    @Volatile var lastRevocationAlertAt = 0L
    @Volatile var vibrateEnabled = false
    @Volatile var lastVibratedAt = 0L

    fun canPostAlerts(): Boolean = notificationManager.areNotificationsEnabled()

    fun ensureChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        if (manager.getNotificationChannel(CHANNEL_ID) != null) return
        manager.createNotificationChannel(
            NotificationChannel(
                CHANNEL_ID,
                context.getString(R.string.notification_alert_channel_name),
                NotificationManager.IMPORTANCE_HIGH
            )
        )
    }

    companion object {
        const val CHANNEL_ID = "notification_persistence_alert"
    }
}
