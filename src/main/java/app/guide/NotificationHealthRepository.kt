/*
 * Keeps the process-wide notification health record and turns listener, permission, persistence
 * and recovery events into updates of two flows: this object's own state, and the state owned by
 * processor. Most entry points guard with checkInitialized, which throws, or return early while
 * initialized is false. The rest read appContext or processor directly, so both must be assigned
 * before use. Alerts share one channel id. Each alert kind stores its last-post time or active
 * flag on the notifier and waits a multiple of the channel cooldown before posting again. All
 * state writes go through MutableStateFlow.update, which can rerun its lambda when another write
 * races it, so the lambdas only build copies.
 */
package app.guide

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.provider.Settings
import android.util.Log
import androidx.core.app.NotificationCompat
import app.bootstrap2.NotificationRebinder
import app.log.Logger
import app.notification3.RawNotification
import app.persistence.SummaryCoordinator
import com.talmevo.antiwithdraw.notification.health.NotificationHealthCheckWorker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import java.util.concurrent.atomic.AtomicBoolean

object NotificationHealthRepository {

    /**
     * Gate read by checkInitialized and the early-return guards; it should turn true only after
     * processor and appContext hold values.
     */
    val initialized = AtomicBoolean(false)
    /**
     * Only updateRefreshTimestamp, markHealthAbnormal, logRecoveryProgress and
     * refreshComponentToggle write this flow; the other updaters write processor.state instead.
     */
    val state = MutableStateFlow(NotificationHealthState())
    /**
     * Reading it before assignment throws UninitializedPropertyAccessException, which is why the
     * methods that touch processor check initialized first.
     */
    lateinit var processor: SummaryCoordinator

    /**
     * Read without any initialized check by createNotificationSettingsIntent and the diagnostics
     * pending intent, and after the check by scheduleHealthCheck.
     */
    lateinit var appContext: Context

    private val refreshScheduled = AtomicBoolean(false)
    /**
     * refreshRunnable re-posts itself through this handler; while it is null, postDelayed is
     * skipped and each run refreshes only once.
     */
    @Volatile private var handler: Handler? = null

    @Volatile private var lastUpdateTime = 0L;

    /**
     * Zero means no heartbeat has been recorded, and isRecentlyRefreshed reports that as not
     * recent.
     */
    @Volatile private var lastRefreshTimestamp = 0L

    /**
     * Builds the intent from appContext on every call, so appContext must already be assigned; the
     * method does not look at initialized.
     */
    fun createNotificationSettingsIntent(): Intent {
        val context = appContext
        // flags is assigned rather than OR-ed, so NEW_TASK replaces any flag the intent already
        // had.
        return Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 官方支持：Android 8.0+ 用于限定定位到某个 App
                putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            } else {
                putExtra("app_package", context.packageName) // 旧版本私有约定
            }
            // 从非 Activity 上下文启动需要 NEW_TASK
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
    }

    fun canResolveIntent(
        intent: Intent,
        packageManager: PackageManager,
    ): Boolean {
        // An exception during the lookup and a null match both give false, so callers get a plain
        // yes or no.
        return runCatching { intent.resolveActivity(packageManager) != null }
            .getOrDefault(false)
    }

    fun scheduleHealthCheck() {
        // Throws before enqueueing, so no check is queued while appContext is still unset.
        checkInitialized()
        NotificationHealthCheckWorker.ImmediateCheckScheduler.enqueueImmediate(appContext)
    }

    /**
     * Fails fast with a clear message instead of a later lateinit error; event-path methods use a
     * silent return instead of this check.
     */
    fun checkInitialized() {
        if (!initialized.get()) {
            throw IllegalStateException("NotificationHealthRepository not initialized")
        }
    }

    /**
     * 检查最近是否有刷新时间戳
     *
     * @return 如果最近5分钟内有刷新时间戳，返回 true；否则返回 false
     */
    fun isRecentlyRefreshed(): Boolean {
        // The comparison is strict: a stamp set 299,999 ms ago counts as recent, and one set
        // exactly 300,000 ms ago does not.
        return if (lastRefreshTimestamp == 0L) false
        else
        // 判断最近5分钟内是否有刷新时间戳
            System.currentTimeMillis() - lastRefreshTimestamp < 300_000L
    }

    /**
     * Heartbeat that undoes markHealthAbnormal and logRecoveryProgress. It marks the listener
     * alive, clears bind failure, reason and detail, and resets recovery to IDLE and not in
     * progress.
     */
    fun updateRefreshTimestamp() {
        // 更新服务存活标记的时间戳
        lastRefreshTimestamp = System.currentTimeMillis()
        // failureUpdatedAt receives the same stamp, so the reset counts as the latest change to
        // the failure fields.
        state.update {
            it.copy(
                listener = it.listener.copy(
                    serviceAlive = true,
                    bindFailed = false,
                    failureReason = null,
                    failureUpdatedAt = lastRefreshTimestamp,
                    recoverStage = RecoveryStage.IDLE,
                    recoverInProgress = false,
                    recoverDetail = null,
                )
            )
        }
        Logger.log(Log.DEBUG, "服务存活标记已更新 timestamp=$lastRefreshTimestamp")
    }

    private val refreshRunnable: Runnable = Runnable {
        // Refreshes first, then schedules itself 60 s later, so the heartbeat repeats for as long
        // as a handler is present.
        updateRefreshTimestamp()
        handler?.postDelayed(refreshRunnable, 60_000L)
    }

    /**
     * 标记服务返回异常结果，附带最新的失败原因。
     */
    fun markHealthAbnormal(
        reason: FailureReason,
        marker: String? = null,
        detail: String? = null,
    ) {
        // Mirror of updateRefreshTimestamp. It marks the listener dead and bind failed, stores
        // reason and detail, and stops any recovery in progress, but leaves recoverStage
        // unchanged.
        val now = System.currentTimeMillis()
        state.update { current ->
            current.copy(
                listener = current.listener.copy(
                    serviceAlive = false,
                    bindFailed = true,
                    failureReason = reason,
                    failureUpdatedAt = now,
                    recoverInProgress = false,
                    recoverDetail = detail
                )
            )
        }
        // A marker replaces the default prefix: marker M gives the message "M reason=<name>".
        val message = if (marker == null) {
            "服务健康状态异常，reason=${reason.name}"
        } else {
            "$marker reason=${reason.name}"
        }
        Logger.logError(Log.DEBUG, message)
    }

    /**
     * 前台服务启动失败时提醒用户。
     */
    fun notifyForegroundStartFailure() {
        // Returns silently before initialization because processor would still be unset.
        if (!initialized.get()) return
        val now = System.currentTimeMillis()
        val notifier = processor.notifier
        if (notifier.canPostAlerts()) {
            // Waits six times the channel cooldown; with a 10-minute cooldown this alert posts at
            // most once an hour. A zero timestamp means it was never posted, so the first failure
            // posts as soon as canPostAlerts allows.
            val cooldown = notifier.channelConfig.cooldownMillis * 6
            if (notifier.lastForegroundFailureAlertAt == 0L ||
                now - notifier.lastForegroundFailureAlertAt >= cooldown
            ) {
                notifier.ensureChannel()
                val content = "通知权限可能被撤销，请在系统设置中允许显示通知，确保消息记录功能正常运行。"
                val notification = NotificationCompat.Builder(notifier.context, "notification_persistence_alert")
                    .setSmallIcon(2131099674)
                    .setColor(Color.parseColor("#FF3B30"))
                    .setContentTitle("前台服务启动失败")
                    .setContentText(content)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(content))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .setContentIntent(notifier.contentIntentFactory())
                    .build()
                // A fixed id makes a repeat replace the earlier alert instead of stacking. The
                // timestamp is stored only after notify returns, so if notify throws, the cooldown
                // does not start.
                notifier.notificationManager.notify(10104, notification)
                notifier.lastForegroundFailureAlertAt = now
            }
        }
    }

    /**
     * 记录最近一次重新绑定的触发来源。
     */
    fun setLastTrigger(trigger: RebindSource) {
        // Throws when uninitialized, writes processor.state, and sets usedComponentToggle to true
        // on every call whatever the trigger.
        checkInitialized()

        processor.state.update { current ->
            current.copy(
                listener = current.listener.copy(
                    lastRebindSource = trigger,
                    usedComponentToggle = true
                )
            )
        }
    }

    /**
     * 记录一次持久化异常并触发提醒通知。
     */
    fun onPermissionRevoked(
        raw: RawNotification,
        reason: String,
    ) {
        if (!initialized.get()) return
        // The description is the key for the pendingTokens removal and for the log line at the
        // end.
        val description = SummaryCoordinator.describeRecord(raw)
        val captureCache = processor.captureCache
        captureCache.pendingTokens.remove(description)
        val now = System.currentTimeMillis()
        // Each call adds one pending issue; only the latest time, package and reason are kept.
        processor.state.update { current ->
            current.copy(
                persistence = current.persistence.copy(
                    alertActive = true,
                    pendingIssueCount = current.persistence.pendingIssueCount + 1,
                    lastIssueAt = now,
                    lastIssuePackage = raw.packageName,
                    lastIssueReason = reason,
                )
            )
        }
        val notifier = processor.notifier
        val packageName = raw.packageName
        if (notifier.canPostAlerts()) {
            val cooldown = notifier.channelConfig.cooldownMillis * 6
            // The first post depends on revocationAlertActive being false rather than on a zero
            // timestamp; later posts wait six times the cooldown. First and later posts use
            // different title and content strings, while the expanded text always formats package
            // and reason.
            val firstAlert = !notifier.revocationAlertActive
            if (firstAlert || now - notifier.lastRevocationAlertAt >= cooldown) {
                notifier.ensureChannel()
                val titleRes = if (firstAlert) 2131492903 else 2131492904
                val contentRes = if (firstAlert) 2131492900 else 2131492901
                val details = notifier.context.getString(2131492902, packageName, reason)
                val content = notifier.context.getString(contentRes)
                val notification = NotificationCompat.Builder(notifier.context, "notification_persistence_alert")
                    .setSmallIcon(2131099674)
                    .setColor(Color.parseColor("#FF3B30"))
                    .setContentTitle(notifier.context.getString(titleRes))
                    .setContentText(content)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(details))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .setContentIntent(notifier.contentIntentFactory())
                    .build()
                // First and later alerts share this id, so a follow-up replaces the earlier
                // notification.
                notifier.notificationManager.notify(10101, notification)
                notifier.revocationAlertActive = true
                notifier.lastRevocationAlertAt = now
            }
        }
        // Logged at WARN even when canPostAlerts or the cooldown stopped the alert.
        Logger.logRaw(raw, description, Log.WARN)
    }

    /**
     * 记录一次失败的尝试并更新摘要状态。
     */
    fun recordRebindFailure(
        raw: RawNotification,
        reason: Int,
    ) {
        if (!initialized.get()) return
        // Uses the same description key as onPermissionRevoked, removes it from pending tokens,
        // then records it as captured and stamps lastCaptureAt.
        val description = SummaryCoordinator.describeRecord(raw)
        val timestamp = System.currentTimeMillis()
        val captureCache = processor.captureCache
        captureCache.pendingTokens.remove(description)
        captureCache.recordCapture(description)
        processor.state.update { current ->
            current.copy(
                listener = current.listener.copy(lastCaptureAt = timestamp)
            )
        }
        val throttle = processor.throttle
        // The three throttle fields change together under the throttle's lock; nextRetryAt is set
        // to the current time, not to a later one.
        synchronized(throttle) {
            throttle.retryCount++
            throttle.nextRetryAt = timestamp
            throttle.failurePhase = reason
        }
        val retryCount = throttle.retryCount
        val nextRetryAt = throttle.nextRetryAt
        val lastAckAt = throttle.lastAckAt
        val failurePhase = throttle.failurePhase
        // Builds a whole new SummaryStatus from the copied throttle values (retryCount becomes
        // summarizedCount, nextRetryAt becomes lastSummarizedAt, lastAckAt becomes acknowledgedAt,
        // failurePhase becomes lastReason). Any summary field not named here goes back to its
        // default.
        processor.state.update { current ->
            current.copy(
                summary = SummaryStatus(
                    summarizedCount = retryCount,
                    lastSummarizedAt = nextRetryAt,
                    acknowledgedAt = lastAckAt,
                    lastReason = failurePhase
                )
            )
        }
        Logger.logRaw(raw, description, Log.INFO)
    }

    fun triggerRecovery(
        trigger: RebindSource,
        rebindRequested: Boolean,
        rebindDispatched: Boolean,
    ) {
        // After the init check, passes the trigger and both rebind flags straight to
        // processor.updateState.
        checkInitialized()
        processor.updateState(
            trigger,
            rebindRequested = rebindRequested,
            rebindDispatched = rebindDispatched
        )
    }

    fun logRecoveryProgress(
        stage: RecoveryStage,
        started: Boolean,
        trigger: RebindSource,
        failure: String? = null,
    ) {
        checkInitialized()

        // The log text is built from the arguments, not from the detail resolved below, so a kept
        // earlier detail is not logged.
        val logMessage = buildString {
            append("恢复阶段更新 stage=")
            append(stage.name)
            append(" inProgress=")
            append(started)
            append(" trigger=")
            append(trigger.name)
            if (!failure.isNullOrBlank()) {
                append(" detail=")
                append(failure)
            }
        }

        state.update { current ->
            val resolvedDetail = when {
                !failure.isNullOrBlank() -> failure
                stage == current.listener.recoverStage -> current.listener.recoverDetail
                else -> null
            }
            current.copy(
                listener = current.listener.copy(
                    recoverStage = stage,
                    recoverInProgress = started,
                    recoverDetail = resolvedDetail
                )
            )
        }

        Logger.log(Log.DEBUG, logMessage)
    }

    fun refreshComponentToggle(
        reason: String?,
        healthy: Boolean?,
    ) {
        checkInitialized()

        val now = System.currentTimeMillis()
        // Replaces the whole remoteToggleCapability snapshot on each call, storing healthy and
        // reason exactly as given, nulls included.
        state.update { current ->
            current.copy(
                listener = current.listener.copy(
                    remoteToggleCapability = CapabilitySnapshot(
                        supported = healthy,
                        lastCheckedAt = now,
                        lastFailureCause = reason
                    )
                )
            )
        }
        Logger.log(Log.DEBUG, "组件 toggle 能力刷新 supported=$healthy cause=$reason")
    }

    fun runCheck(trigger: RebindSource) {
        checkInitialized()
        processor.refreshStatus(trigger)
    }

    fun onListenerStateChanged(
        trigger: RebindSource,
        connected: Boolean,
    ) {
        checkInitialized()
        // The guide lookups run outside update, so they run once rather than on every retry of the
        // update lambda.
        val autoStartStatus = OemSettingsHelper.autoStartGuide()
        val batteryStatus = OemSettingsHelper.batteryOptimizationGuide(processor.context)
        val now = System.currentTimeMillis()
        processor.state.update { current ->
            val newBaseline = if (connected) {
                current.permission.notificationGrantedSince ?: now
            } else {
                null
            }
            // guides is rebuilt in full on each call, using the current manufacturer and both
            // guide lookups.
            current.copy(
                permission = current.permission.copy(
                    notificationGranted = connected,
                    notificationGrantedSince = newBaseline,
                    lastCheckedAt = now,
                    lastCheckedSource = trigger
                ),
                guides = GuideInfo(
                    manufacturer = Build.MANUFACTURER.orEmpty(),
                    autoStart = autoStartStatus,
                    batteryOptimization = batteryStatus
                )
            )
        }
        // On connect, cancels the disconnect alert (id 10103) if one was raised, then asks for a
        // rebind.
        if (connected) {
            val notifier = processor.notifier
            if (notifier.vibrateEnabled) {
                notifier.notificationManager.cancel(10103)
                notifier.vibrateEnabled = false
            }
            // Any exception from rebindService is caught and logged, so the state update below
            // still runs, recording rebindRequested as false.
            val result = runCatching {
                NotificationRebinder.rebindService(processor.context)
            }
            val rebindError = result.exceptionOrNull()
            if (rebindError != null) {
                Logger.logError(Log.DEBUG,
                    "监听权限恢复后 requestRebind 失败: ${rebindError.message}"
                )
            }
            // requestRebind 未抛出异常时 rebindRequested 为 true，否则为 false
            processor.updateState(
                trigger,
                rebindRequested = rebindError == null,
                rebindDispatched = false
            )
        } else {
            val now = System.currentTimeMillis()
            val notifier = processor.notifier
            if (notifier.canPostAlerts()) {
                // Disconnect alerts wait only three times the cooldown. vibrateEnabled is set when
                // this alert posts and cleared when a connect cancels it, so a new disconnect
                // posts at once when no alert is showing.
                val cooldown = notifier.channelConfig.cooldownMillis * 3
                if (!notifier.vibrateEnabled || now - notifier.lastVibratedAt >= cooldown) {
                    notifier.ensureChannel()
                    val title = notifier.context.getString(2131492899)
                    val content = notifier.context.getString(2131492898)
                    val notification = NotificationCompat.Builder(notifier.context, "notification_persistence_alert")
                        .setSmallIcon(2131099674)
                        .setColor(Color.parseColor("#FF3B30"))
                        .setContentTitle(title)
                        .setContentText(content)
                        .setStyle(NotificationCompat.BigTextStyle().bigText(content))
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setAutoCancel(true)
                        .setContentIntent(notifier.contentIntentFactory())
                        .build()
                    notifier.notificationManager.notify(10103, notification)
                    notifier.vibrateEnabled = true
                    notifier.lastVibratedAt = now
                }
            }
        }
    }

    fun updateRecoveryState(
        trigger: RebindSource,
        postPermissionGranted: Boolean,
    ) {
        // Records only the post permission flag, with check time and source, in processor.state;
        // no recovery field is touched.
        checkInitialized()
        processor.state.update { current ->
            current.copy(
                permission = current.permission.copy(
                    postGranted = postPermissionGranted,
                    lastCheckedAt = System.currentTimeMillis(),
                    lastCheckedSource = trigger
                )
            )
        }
    }

}
