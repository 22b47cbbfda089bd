package app.persistence

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import app.guide.NotificationHealthRepository
import app.guide.NotificationHealthState
import app.guide.RebindSource
import app.notification3.RawNotification
import app.notification4.NotificationPermissions
import com.talmevo.antiwithdraw.notification.listener.NotificationCaptureService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * 通知健康处理器
 *
 * 持有健康状态、捕获令牌缓存、提醒发送者与失败计数，负责权限快照刷新、重绑记录和服务存活心跳。
 */
class SummaryCoordinator(
    val context: Context,
    val state: MutableStateFlow<NotificationHealthState>,
    val prefs: SharedPreferences,
    val captureCache: PendingCaptureCache,
    val notifier: PersistenceNotifier,
    ackState: SummaryAckState
) {
    /** 保存失败计数，读写时以自身加锁。 */
    class FailureCounter {
        var failureCount = 0
        var firstFailureAt: Long? = null
        var lastSuccessAt: Long? = null
        var retryCount = 0
    }

    /** 捕获统计：最近一次捕获通知的时间，0 表示尚无捕获。 */
    class CaptureStats {
        @Volatile var lastCaptureMillis = 0L
    }

    /**
     * 服务存活心跳：每 60 秒检查一次，监听服务处于连接状态时刷新存活时间戳。
     */
    class Scheduler {
        private val handler = Handler(Looper.getMainLooper())
        private val tick = object : Runnable {
            override fun run() {
                if (NotificationCaptureService.connected) {
                    NotificationHealthRepository.updateRefreshTimestamp()
                }
                handler.postDelayed(this, 60_000L)
            }
        }

        fun start() {
            handler.removeCallbacks(tick)
            handler.post(tick)
        }
    }

    val throttle: ThrottleState = notifier.channelConfig.also { it.lastAckAt = ackState.acknowledgedAt }
    val failureCounter = FailureCounter()
    val stats = CaptureStats()
    val scheduler = Scheduler()
    /** 摘要引导确认时间在 [prefs] 中的键。 */
    val sinceKey = "summary_guide_ack_timestamp"

    /**
     * 重新读取监听权限、通知权限和电池优化豁免，写入权限快照。
     */
    fun refreshStatus(trigger: RebindSource) {
        val now = System.currentTimeMillis()
        val listenerGranted = NotificationPermissions.isListenerEnabled(context)
        val postGranted = NotificationPermissions.hasPostNotificationPermission(context)
        val batteryIgnored = context.getSystemService(PowerManager::class.java)
            ?.isIgnoringBatteryOptimizations(context.packageName) == true
        state.update { current ->
            current.copy(
                permission = current.permission.copy(
                    notificationGranted = listenerGranted,
                    postGranted = postGranted,
                    batteryOptimizationIgnored = batteryIgnored,
                    // The baseline is kept while the grant lasts and cleared when it is lost.
                    notificationGrantedSince = if (listenerGranted) current.permission.notificationGrantedSince ?: now else null,
                    lastCheckedAt = now,
                    lastCheckedSource = trigger
                )
            )
        }
    }

    /**
     * 记录一次重绑请求：来源、时间，以及请求是否已发出。
     */
    fun updateState(trigger: RebindSource, rebindRequested: Boolean, rebindDispatched: Boolean) {
        state.update { current ->
            current.copy(
                listener = current.listener.copy(
                    lastRebindAt = System.currentTimeMillis(),
                    lastRebindSource = trigger,
                    lastRebindSuccess = rebindRequested || rebindDispatched
                )
            )
        }
    }

    companion object {
        /**
         * 通知的捕获令牌，例如 "com.tencent.mm|12|null|1700000000000"。
         */
        fun describeRecord(raw: RawNotification): String =
            "${raw.packageName}|${raw.notificationId}|${raw.tag}|${raw.postTime}"
    }
}
