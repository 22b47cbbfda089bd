package app.recall

import android.app.Notification
import android.graphics.Color
import androidx.core.app.NotificationCompat
import app.bootstrap.SuggestionCache
import app.bootstrap.UnknownAppSuggestion
import guide.FailureStats
import app.guide.NotificationHealthRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import app.log.Logger
import app.normalize.NormalizationContext
import app.notification3.RawNotification
import app.packagecheck.PackageChecker
import persistence.FailureSnapshot
import app.persistence.SummaryCoordinator

/**
 * Handles one raw notification end to end and records how it ended against the health token:
 * processed, ignored, dropped by normalization, or failed.
 */
internal class Job(
    private val coordinator: RecallGuard,
    private val rawKey: RawNotification
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val trackedApp = coordinator.remote.getAppByPackage(rawKey.packageName)
        if (trackedApp == null) {
            val packageName = rawKey.packageName
            // Suggest each unknown package only once
            if (packageName.isNotBlank() && SuggestionCache.cache.putIfAbsent(packageName, true) == null) {
                val info = PackageChecker.checkPackage(packageName)
                SuggestionCache.updates.tryEmit(
                    UnknownAppSuggestion(
                        packageName = packageName,
                        displayName = info.appLabel?.takeIf { it.isNotBlank() } ?: packageName,
                        isInstalled = info.exists
                    )
                )
            }
        }
        // A missing tracked app or a blank lastAccountKey falls back to
        // "<package>#legacy_default", e.g. "com.x#legacy_default".
        val accountKey = trackedApp?.lastAccountKey?.takeIf { it.isNotBlank() }
            ?: "${rawKey.packageName}#legacy_default"
        val settings = coordinator.settings
        // A per-package normalizer takes precedence over the shared default config.
        val normalizer = settings.strategies[rawKey.packageName] ?: settings.fallbackNormalizer
        val normalized = normalizer.normalize(NormalizationContext(rawKey, accountKey, trackedApp))
        // Null means the notification is dropped. Its token is still marked seen so it leaves the
        // pending set, and it is logged with code 3 without flagging health.
        if (normalized == null) {
            if (NotificationHealthRepository.initialized.get()) {
                val processor = NotificationHealthRepository.processor
                val token = SummaryCoordinator.describeRecord(rawKey)
                processor.captureCache.pendingTokens.remove(token)
                processor.captureCache.recordCapture(token)
                Logger.logRaw(rawKey, token, 3)
            }
            return
        }
        val outcome = try {
            val key = ConversationKey(rawKey.packageName, accountKey, normalized.conversationId)
            val step = Step(coordinator, normalized, accountKey, trackedApp, rawKey)
            // The step runs through withKeyLock with the key built from package, account and
            // conversation id.
            coordinator.withKeyLock(key, step)
        } catch (exception: Exception) {
            Logger.logWarning(2, "通知处理异常: ${exception.message}")
            NotificationHealthRepository.onPermissionRevoked(
                rawKey,
                "处理通知时发生异常，请重新进入应用后再试。"
            )
            return
        }
        when (outcome) {
            RecallGuard.Outcome.Completed -> {
                if (NotificationHealthRepository.initialized.get()) {
                    val processor = NotificationHealthRepository.processor
                    val token = SummaryCoordinator.describeRecord(rawKey)
                    val now = System.currentTimeMillis()
                    processor.captureCache.pendingTokens.remove(token)
                    processor.captureCache.recordCapture(token)
                    val counter = processor.failureCounter
                    // Counters are reset only when failures were recorded, so a run of successes
                    // does not rewrite health state.
                    val hadFailures = synchronized(counter) {
                        if (counter.failureCount == 0) {
                            false
                        } else {
                            counter.failureCount = 0
                            counter.lastSuccessAt = now
                            counter.retryCount = 0
                            counter.firstFailureAt = null
                            true
                        }
                    }
                    if (hadFailures) {
                        // Publish the freshly reset counters to the health state
                        val snapshot = FailureSnapshot(
                            counter.failureCount,
                            counter.firstFailureAt,
                            counter.lastSuccessAt,
                            counter.retryCount
                        )
                        processor.state.update { current ->
                            current.copy(
                                failureStats = FailureStats(
                                    snapshot.failureCount,
                                    snapshot.firstFailureAt,
                                    snapshot.lastSuccessAt,
                                    snapshot.retryCount
                                )
                            )
                        }
                    }
                    // The flag is set inside the update, so it is true only when this update saw
                    // an active alert.
                    var alertCleared = false
                    processor.state.update { current ->
                        val alert = current.persistence
                        if (alert.alertActive) {
                            alertCleared = true
                            current.copy(persistence = alert.copy(alertActive = false, pendingIssueCount = 0, lastRecoveryAt = now))
                        } else {
                            current
                        }
                    }
                    if (alertCleared) {
                        val notifier = processor.notifier
                        if (notifier.revocationAlertActive) {
                            // If posting is not allowed, the pending recovery notice is dropped
                            // rather than retried on a later success.
                            if (!notifier.canPostAlerts()) {
                                notifier.revocationAlertActive = false
                            } else {
                                notifier.ensureChannel()
                                // Recovery notification content text
                                val content = notifier.context.getString(2131492907)
                                val notification: Notification = NotificationCompat.Builder(
                                    notifier.context,
                                    "notification_persistence_alert"
                                )
                                    .setSmallIcon(2131099674)
                                    .setColor(Color.parseColor("#34C759"))
                                    .setContentTitle(notifier.context.getString(2131492908))
                                    .setContentText(content)
                                    .setStyle(NotificationCompat.BigTextStyle().bigText(content))
                                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                                    .setAutoCancel(true)
                                    .setContentIntent(notifier.contentIntentFactory())
                                    .build()
                                // A fixed id means each recovery notice replaces the previous one
                                // instead of stacking.
                                notifier.notificationManager.notify(10102, notification)
                                notifier.revocationAlertActive = false
                            }
                        }
                    }
                    // Logged with code 1 for completed and code 2 for ignored.
                    Logger.logRaw(rawKey, token, 1)
                }
            }
            RecallGuard.Outcome.Ignored -> {
                if (NotificationHealthRepository.initialized.get()) {
                    val processor = NotificationHealthRepository.processor
                    val token = SummaryCoordinator.describeRecord(rawKey)
                    processor.captureCache.pendingTokens.remove(token)
                    processor.captureCache.recordCapture(token)
                    Logger.logRaw(rawKey, token, 2)
                }
            }
            is RecallGuard.Outcome.Failed -> {
                // The token is not marked seen on failure.
                NotificationHealthRepository.onPermissionRevoked(rawKey, outcome.reason)
            }
        }
    }
}
