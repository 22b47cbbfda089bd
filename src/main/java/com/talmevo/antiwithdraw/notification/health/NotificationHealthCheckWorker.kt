/*
 * Runs one WorkManager pass that checks notification-listener health and reacts to what it finds.
 * Each pass first passes a 10-second gate, then runs the repository check. From there it branches:
 * missing permission triggers a permission-state refresh, and a stale liveness signal starts
 * staged recovery. Otherwise it judges how long the listener has gone without a capture, using a
 * cooldown window. The throttle and cooldown timestamps live in the companion object, so every
 * worker instance in the process shares them. Every path returns success, so WorkManager never
 * retries this work on its own.
 */
package com.talmevo.antiwithdraw.notification.health

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.guide.FailureReason
import app.guide.NotificationHealthRepository
import app.guide.RebindSource
import app.guide.RecoveryState
import app.guide.StageRecoveryManager
import app.log.Logger
import app.notification4.PermissionWatcher
import java.util.concurrent.TimeUnit

/**
 * 通知服务异常自愈后台任务。
 *
 * 功能：
 * - 检测权限缺失：刷新权限快照。
 * - 服务无响应（假死）：启动多阶段恢复。
 * - 监听长时间空闲：记录状态并跳过重绑。
 */
class NotificationHealthCheckWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {
    /**
     * 执行健康巡检与可能的恢复动作。
     * 包含防快轮询、冷却时间、服务存活检测与多阶段恢复调度。
     */
    override suspend fun doWork(): Result {
        // 防快轮询：10 秒内重复执行直接跳过
        synchronized(throttleLock) {
            // The check and the stamp happen under one lock, so two overlapping workers cannot
            // both pass. A zero lastRunMillis means no earlier run. Example: a previous run at
            // 1000 and now 8000 give delta 7000, which is below 10000, so this pass is skipped.
            val now = System.currentTimeMillis()
            val delta = now - lastRunMillis
            if (lastRunMillis > 0 && delta < 10_000L) {
                Logger.logVerbose(
                    3,
                    "健康巡检执行过于频繁（间隔=${delta}ms < ${10_000L}ms），跳过本次检查，清理积压任务 workId=$id attempt=$runAttemptCount"
                )
                return Result.success()
            }
            // The stamp is written only when the pass goes ahead, so skipped passes do not extend
            // the window.
            lastRunMillis = now
        }

        Logger.logError(
            3, "通知健康巡检开始执行 attempt=$runAttemptCount workId=$id"
        )
        // 通过 Repository 执行检查，再读取最新状态
        NotificationHealthRepository.runCheck(RebindSource.HEALTH_WORKER)
        // The state is read after runCheck so that it reflects the check just performed.
        val refreshedState = NotificationHealthRepository.state.value
        val healthy = refreshedState.permission.notificationGranted
        Logger.logInfo(3, "健康巡检权限快照 notificationGranted=${healthy}")
        if (!healthy) {
            // 权限异常时刷新状态并跳过恢复动作
            Logger.logVerbose(3, "检测到通知监听权限缺失，刷新权限快照")
            PermissionWatcher.refreshNotificationListenerState()
            return Result.success()
        }
        // 服务存活检查（权限正常但服务卡死）
        if (!NotificationHealthRepository.isRecentlyRefreshed()) {
            Logger.logWarning(3, "服务存活检测失败（假死状态），启动多阶段恢复")
            val recoveryState = StageRecoveryManager.recoverWithLock(
                RebindSource.HEALTH_WORKER,
                FailureReason.HEARTBEAT_TIMEOUT
            )
            when (recoveryState) {
                is RecoveryState.Completed -> Logger.logError(
                    3,
                    "恢复阶段完成 stage=${recoveryState.stage} detail=${recoveryState.detail}"
                )

                is RecoveryState.ManualRequired -> Logger.logWarning(
                    3,
                    "恢复失败，需用户介入 detail=${recoveryState.detail}"
                )

                RecoveryState.Idle -> Logger.logError(
                    3,
                    "恢复过程中检测到服务已恢复"
                )

                else -> Unit
            }
            // 节流导致失败时安排延迟巡检
            val samePrefix = (recoveryState as? RecoveryState.ManualRequired)
                ?.detail
                ?.takeIf { it.isNotBlank() }
                ?.substringBefore(":")
            val throttled = samePrefix == "toggle_throttled" || samePrefix == "restart_throttled"
            if (throttled) {
                val retryDetail = (recoveryState as? RecoveryState.ManualRequired)?.detail
                val retryDelayMs = 30_000L
                // REPLACE means a newer throttled result restarts the 30-second delay. The unique
                // name differs from the immediate scheduler's name, so the two requests do not
                // displace each other.
                val oneTime = androidx.work.OneTimeWorkRequestBuilder<NotificationHealthCheckWorker>()
                    .setInitialDelay(retryDelayMs, java.util.concurrent.TimeUnit.MILLISECONDS)
                    .build()
                WorkManager.getInstance(applicationContext).enqueueUniqueWork(
                    "notification_health_throttle_retry",
                    ExistingWorkPolicy.REPLACE,
                    oneTime
                )
                Logger.logVerbose(3, "节流导致恢复失败，已安排延迟巡检 detail=$retryDetail delay=${retryDelayMs}ms")
            }
            return Result.success()
        }
        // 权限正常且服务活跃，关注监听是否长时间无事件
        val lastCaptureMillis: Long? =
            if (NotificationHealthRepository.initialized.get()) {
                // A zero timestamp, or an uninitialized repository, is treated as "no capture
                // yet".
                NotificationHealthRepository.processor.stats.lastCaptureMillis.takeIf { it != 0L }
            } else {
                null
            }
        var listenerActive = true
        if (lastCaptureMillis == null) {
            Logger.logInfo(3, "尚无捕获记录，视为刚启动无需自愈")
            // Clearing both markers makes the next idle period count as a fresh window.
            synchronized(captureLock) {
                captureMarker = 0L
                lastRebindMillis = 0L
            }
        } else {
            val nowMillis = System.currentTimeMillis()
            val idleMillis = nowMillis - lastCaptureMillis
            // Idle is measured from the last captured notification, and the threshold is 30
            // minutes.
            if (idleMillis < TimeUnit.MINUTES.toMillis(30)) {
                Logger.logInfo(3, "监听活跃，距上次捕获 ${idleMillis / 1000}s")
                synchronized(captureLock) {
                    captureMarker = 0L
                    lastRebindMillis = 0L
                }
            } else {
                // 首次达到阈值立即允许重绑；后续受冷却窗口约束
                val canRebind = synchronized(captureLock) {
                    // A changed capture timestamp marks a new idle window. Example: last capture
                    // at T and a check at T+31min allow a rebind. At T+60min the same marker with
                    // a 29-minute cooldown is denied. At T+151min the cooldown exceeds 120
                    // minutes, so the check is allowed again and the clock resets.
                    if (captureMarker != lastCaptureMillis) {
                        // 新的监听超时窗口，立即允许重绑
                        captureMarker = lastCaptureMillis
                        lastRebindMillis = nowMillis
                        Logger.logError(3, "首次检测到监听空闲，准备重绑")
                        true
                    } else {
                        val cooldownElapsed = nowMillis - lastRebindMillis
                        if (cooldownElapsed < TimeUnit.MINUTES.toMillis(120)) {
                            Logger.logError(3, "监听空闲仍处冷却窗口，距上次尝试 ${cooldownElapsed / 1000}s")
                            false
                        } else {
                            lastRebindMillis = nowMillis
                            Logger.logError(3, "监听空闲超过冷却窗口，允许再次自愈")
                            true
                        }
                    }
                }
                if (!canRebind) {
                    Logger.logError(3, "跳过本次重绑尝试，等待冷却窗口")
                } else {
                    Logger.logVerbose(3, "监听持续空闲，需执行重绑")
                    listenerActive = false
                }
            }
        }
        // When a rebind was allowed, this branch only logs the idle state; no rebind call is made
        // here.
        if (!listenerActive) {
            Logger.logError(3, "监听空闲超阈值（30分钟无通知），但服务存活正常，跳过 rebind（P3优化）")
        } else {
            Logger.logInfo(3, "监听事件活跃，服务正常运行")
        }
        return Result.success()
    }

    /**
     * These process-wide fields persist across worker runs and are lost when the process dies.
     * lastRunMillis is guarded by throttleLock, while captureMarker and lastRebindMillis are
     * guarded by captureLock.
     */
    companion object {
        // 上次允许重绑的时间，用于冷却窗口判定
        @Volatile
        private var lastRebindMillis: Long = 0L

        // 基于通知事件时间判断监听空闲：记录上次看到的捕获时间戳
        @Volatile
        private var captureMarker: Long = 0L

        // 上次执行巡检的时间（防快轮询）
        @Volatile
        private var lastRunMillis: Long = 0L

        // 防快轮询锁对象
        private val throttleLock = Any()

        // 保护捕获标记与重绑时间的锁
        private val captureLock = Any()
    }

    /**
     * 立即巡检调度器：以 KEEP 策略入队一次巡检。
     */
    object ImmediateCheckScheduler {
        /**
         * Under KEEP, a request with this name that is still pending or running causes the new one
         * to be dropped. Enqueueing does not wait for the work to run.
         */
        fun enqueueImmediate(context: Context) {
            val request = OneTimeWorkRequestBuilder<NotificationHealthCheckWorker>().build()
            WorkManager.getInstance(context).enqueueUniqueWork(
                "notification_health_immediate",
                ExistingWorkPolicy.KEEP,
                request
            )
            Logger.logInfo(3, "健康检查任务已入队（KEEP策略自动去重，非阻塞）")
        }
    }
}
