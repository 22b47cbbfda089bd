/*
 * Drives recovery of the notification listener through up to four escalating stages, each run only
 * when the one before it left the service without a recent refresh. Callers enter through
 * recoverWithLock, which serializes them on one mutex and then runs runRecoveryStages. That method
 * calls runToggleStage and runAlarmStage, and the StageResult each returns decides whether the run
 * ends early through completeStage or falls through to the manual stage. Success is judged only by
 * NotificationHealthRepository.isRecentlyRefreshed after a fixed wait per stage of 3 s, 10 s or 20
 * s. Throttle timestamps and the restart counter in HealthResults are shared state that every run
 * reads and writes, so their windows span separate recovery runs.
 */
package app.guide

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.SystemClock
import app.bootstrap2.NotificationRebinder
import app.log.Logger as LogUtils
import com.talmevo.antiwithdraw.notification.listener.NotificationCaptureService
import com.talmevo.antiwithdraw.notification.listener.ServiceRestartReceiver
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 负责通知监听恢复流程的 Stage1-4 编排逻辑。
 *
 * 通过独立的 [Mutex] 串行化恢复操作，避免重复并发执行。
 */
object StageRecoveryManager {

    /**
     * 互斥锁，确保多个恢复触发源不会并发续写 Stage1-4 的副作用。
     */
    private val stageMutex = Mutex()

    /**
     * 在互斥锁保护下执行完整的四段式恢复策略。
     *
     * @param trigger 触发来源。
     * @param fallbackReason 各阶段均未给出失败原因时，用于生成 Stage4 的失败原因。
     */
    @Suppress("LongMethod", "ReturnCount")
    suspend fun recoverWithLock(
        trigger: RebindSource,
        fallbackReason: FailureReason? = null,
    ): RecoveryState {
        // withLock is inline, so the return in the Idle branch leaves recoverWithLock directly and
        // the mutex is still released. A caller that waited behind a running recovery can take
        // that branch once the run it waited on has produced a recent refresh.
        return stageMutex.withLock {
            // The check sits inside the lock so a service that recovered during an earlier
            // holder's run is not disturbed again. The IDLE entry carries "service_alive" in its
            // failure field as the reason for doing nothing.
            if (NotificationHealthRepository.isRecentlyRefreshed()) {
                NotificationHealthRepository.logRecoveryProgress(
                    stage = RecoveryStage.IDLE,
                    started = false,
                    trigger = trigger,
                    failure = "service_alive",
                )
                return RecoveryState.Idle
            }
            // This call meets the rule of runRecoveryStages that the caller must hold the lock.
            runRecoveryStages(trigger, fallbackReason)
        }
    }

    /**
     * 依次执行 Stage1-4 恢复策略（调用方负责加锁）。
     */
    suspend fun runRecoveryStages(
        trigger: RebindSource,
        fallbackReason: FailureReason?,
    ): RecoveryState {
        // Stage1：优先尝试 rebind，避免直接触发系统级组件切换。
        NotificationHealthRepository.logRecoveryProgress(
            stage = RecoveryStage.STAGE1_REBIND,
            started = true,
            trigger = trigger,
        )
        RecoveryLogger.logEvent(RecoveryEvent.RebindAttempted(true))
        // checkInitialized runs before appContext is read.
        NotificationHealthRepository.checkInitialized()
        NotificationRebinder.rebindService(NotificationHealthRepository.appContext)
        // Gives the rebind 3 seconds to produce a fresh refresh before escalating.
        delay(3_000)
        if (NotificationHealthRepository.isRecentlyRefreshed()) {
            return completeStage(trigger, RecoveryStage.STAGE1_REBIND)
        }
        // Stage1 ends without a failure cause, so a failed rebind passes no reason on to Stage4.
        NotificationHealthRepository.logRecoveryProgress(
            stage = RecoveryStage.STAGE1_REBIND,
            started = false,
            trigger = trigger,
        )

        // Stage2：评估组件启停切换配额，必要时执行无害 toggle。
        val stage2Trigger = trigger
        // SkippedResult means the toggle brought the service back, so the run ends as Stage2
        // completed. Any StoppedResult, including a skipped or throttled toggle, falls through to
        // Stage3 and keeps its reason for Stage4.
        val toggleResult = runToggleStage(stage2Trigger)
        when (toggleResult) {
            is StageResult.SkippedResult -> return completeStage(stage2Trigger, RecoveryStage.STAGE2_TOGGLE)
            is StageResult.StoppedResult -> Unit
        }

        // Stage3：申请精确闹钟并延迟触发自重启接收器。
        val stage3Trigger = trigger
        // Same decision for Stage3: only SkippedResult ends the run, and any StoppedResult goes on
        // to the manual stage.
        val alarmResult = runAlarmStage(stage3Trigger)
        when (alarmResult) {
            is StageResult.SkippedResult -> return completeStage(stage3Trigger, RecoveryStage.STAGE3_ALARM_RESTART)
            is StageResult.StoppedResult -> Unit
        }

        // Stage4：所有自动化手段均失败，提示人工介入。
        val failureCause = toggleResult.reason
            ?: alarmResult.reason
            ?: fallbackReason?.let { reason ->
                "manual_required".let { base ->
                    if (reason.name.isNotBlank()) "$base:${reason.name}" else base
                }
            }
        // failureCause takes the first non-null of the Stage2 reason, the Stage3 reason and then
        // the fallback. For example, "toggle_throttled:4200" from Stage2 wins even when Stage3
        // reported "alarm_permission_missing". With neither of those, a fallback named NAME gives
        // "manual_required:NAME". The value can still be null when no source supplies one.
        NotificationHealthRepository.logRecoveryProgress(
            stage = RecoveryStage.STAGE4_MANUAL,
            started = false,
            trigger = trigger,
            failure = failureCause,
        )
        // Health is marked abnormal with MANUAL_RECOVERY_REQUIRED whichever cause was chosen; the
        // chosen text goes only into detail.
        NotificationHealthRepository.markHealthAbnormal(
            reason = FailureReason.MANUAL_RECOVERY_REQUIRED,
            detail = failureCause,
        )
        return RecoveryState.ManualRequired(failureCause)
    }

    /**
     * 单个阶段的执行结果，[reason] 为失败原因（若有）。
     */
    sealed class StageResult(val reason: String?) {
        /** 阶段执行后服务已恢复，无需进入后续阶段。 */
        object SkippedResult : StageResult(null)

        /** 阶段未能恢复服务，需要继续后续阶段。 */
        class StoppedResult(reason: String?) : StageResult(reason)
    }

    /**
     * Stage2：临时禁用再启用监听组件，并等待服务恢复。
     */
    suspend fun runToggleStage(trigger: RebindSource): StageResult {
        val stage = RecoveryStage.STAGE2_TOGGLE
        // Reads a single snapshot of the toggle capability. A supported value of true or null
        // never causes a skip.
        val toggleCapability = NotificationHealthRepository.state.value.listener.remoteToggleCapability
        // 24 小时内已确认不支持 toggle 时直接跳过
        val toggleUnsupported = if (toggleCapability.supported == false) {
            val checkedAt = toggleCapability.lastCheckedAt
            // The skip applies only when "unsupported" was recorded at most 86_400_000 ms (24 h)
            // ago. A missing check time or an older one lets the toggle be tried again; for
            // example, a record from 25 h ago gives false and the toggle runs.
            checkedAt != null && System.currentTimeMillis() - checkedAt <= 86_400_000L
        } else {
            false
        }
        if (toggleUnsupported) {
            NotificationHealthRepository.logRecoveryProgress(
                stage = stage,
                started = false,
                trigger = trigger,
                failure = "toggle_unsupported",
            )
            LogUtils.v("跳过 Stage2，ROM 不支持远程组件 toggle")
            // The stage returns StoppedResult rather than SkippedResult, so a skip here still
            // escalates to Stage3 and its reason can reach Stage4.
            return StageResult.StoppedResult("toggle_unsupported")
        }
        NotificationHealthRepository.logRecoveryProgress(
            stage = stage,
            started = true,
            trigger = trigger,
        )
        NotificationHealthRepository.checkInitialized()
        val context = NotificationHealthRepository.appContext
        val packageManager = context.packageManager
        val component = ComponentName(context, NotificationCaptureService::class.java)
        val now = System.currentTimeMillis()
        // While lastToggleTime is still 0 this difference is meaningless, which is why the
        // condition below also requires lastToggleTime > 0L.
        val sinceLastToggle = now - HealthResults.lastToggleTime
        val toggleResult: HealthResults.ToggleResult
        // Toggles closer than 10 s apart are throttled. With the last toggle at 1_000_000 and now
        // at 1_004_200, the gap is 4200 ms, so "toggle_throttled:4200" is recorded and the
        // component is not touched.
        if (HealthResults.lastToggleTime > 0L && sinceLastToggle < 10_000L) {
            val elapsedText = sinceLastToggle.toString()
            val throttledCause = if (elapsedText.isNotBlank()) {
                "toggle_throttled:$elapsedText"
            } else {
                "toggle_throttled"
            }
            LogUtils.v("组件 toggle 节流，间隔=${sinceLastToggle}ms")
            NotificationHealthRepository.refreshComponentToggle(throttledCause, null)
            RecoveryLogger.logEvent(RecoveryEvent.ToggleThrottled(sinceLastToggle))
            toggleResult = HealthResults.ToggleResult(false, throttledCause)
        } else {
            // The timestamp is stored before the attempt, so a failed toggle also opens the 10 s
            // throttle window.
            HealthResults.lastToggleTime = now
            // disabled turns true only after the disable call returns, so the finally block
            // re-enables only a component that this call actually switched off.
            var disabled = false
            toggleResult = try {
                // DONT_KILL_APP keeps the app process alive while the listener component's enabled
                // state changes.
                packageManager.setComponentEnabledSetting(
                    component,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP,
                )
                disabled = true
                LogUtils.d("组件已临时禁用 trigger=${trigger.name}")
                packageManager.setComponentEnabledSetting(
                    component,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP,
                )
                // After the disable and enable pair, the rebind request and the trigger are
                // recorded, and refreshComponentToggle gets no cause and true.
                NotificationRebinder.rebindService(context)
                NotificationHealthRepository.setLastTrigger(trigger)
                NotificationHealthRepository.refreshComponentToggle(null, true)
                RecoveryLogger.logEvent(RecoveryEvent.ToggleAttempted(true))
                HealthResults.ToggleResult(true, null)
            } catch (e: Exception) {
                // SecurityException maps to "toggle_blocked" and every other exception to
                // "toggle_failed". Each is suffixed with the exception's class name, e.g.
                // "toggle_blocked:SecurityException".
                val baseCause = if (e is SecurityException) "toggle_blocked" else "toggle_failed"
                val simpleName = e.javaClass.simpleName
                val failureCause = if (simpleName.isBlank()) baseCause else "$baseCause:$simpleName"
                LogUtils.e("组件 toggle 异常 trigger=${trigger.name} cause=${e.message}")
                RecoveryLogger.logEvent(RecoveryEvent.ToggleAttempted(false))
                // Only a blocked toggle records false. Other failures pass null, leaving that
                // value unknown.
                val permissionGranted: Boolean? = if (baseCause == "toggle_blocked") false else null
                NotificationHealthRepository.refreshComponentToggle(failureCause, permissionGranted)
                HealthResults.ToggleResult(false, failureCause)
            } finally {
                // 组件被禁用过时，确保最终恢复启用
                if (disabled) {
                    // runCatching keeps an exception from this re-enable inside the finally block,
                    // so it cannot replace the result already computed.
                    runCatching {
                        packageManager.setComponentEnabledSetting(
                            component,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP,
                        )
                    }
                }
            }
        }

        // Throttled, blocked and failed toggles all stop the stage without the 10 s wait.
        if (!toggleResult.success) {
            NotificationHealthRepository.logRecoveryProgress(
                stage = stage,
                started = false,
                trigger = trigger,
                failure = toggleResult.failureCause,
            )
            return StageResult.StoppedResult(toggleResult.failureCause)
        }

        // Waits 10 seconds for the toggled component to come back before checking health again.
        delay(10_000)
        if (NotificationHealthRepository.isRecentlyRefreshed()) {
            return StageResult.SkippedResult
        }
        NotificationHealthRepository.logRecoveryProgress(
            stage = stage,
            started = false,
            trigger = trigger,
        )
        // A toggle that succeeded but did not restore the service stops with a null reason. Stage3
        // or the fallback then has to supply the Stage4 cause.
        return StageResult.StoppedResult(null)
    }

    /**
     * Stage3：调度精确闹钟触发的自重启。
     */
    suspend fun runAlarmStage(trigger: RebindSource): StageResult {
        val stage = RecoveryStage.STAGE3_ALARM_RESTART
        val alarmCapability = NotificationHealthRepository.state.value.listener.exactAlarmCapability
        // 24 小时内已确认缺少精确闹钟权限时直接跳过
        val alarmUnsupported = if (alarmCapability.supported == false) {
            val checkedAt = alarmCapability.lastCheckedAt
            // Uses the same 24-hour rule as Stage2, here applied to the exact-alarm capability.
            checkedAt != null && System.currentTimeMillis() - checkedAt <= 86_400_000L
        } else {
            false
        }
        if (alarmUnsupported) {
            NotificationHealthRepository.logRecoveryProgress(
                stage = stage,
                started = false,
                trigger = trigger,
                failure = "alarm_permission_missing",
            )
            LogUtils.v("跳过 Stage3，精确闹钟权限缺失")
            // Returns StoppedResult, so the run still reaches Stage4 carrying
            // "alarm_permission_missing".
            return StageResult.StoppedResult("alarm_permission_missing")
        }
        NotificationHealthRepository.logRecoveryProgress(
            stage = stage,
            started = true,
            trigger = trigger,
        )
        NotificationHealthRepository.checkInitialized()
        val context = NotificationHealthRepository.appContext
        val now = System.currentTimeMillis()
        val sinceLastRestart = now - HealthResults.lastRestartTime
        val restartResult: HealthResults.RestartResult
        // Restarts are spaced at least 60 s apart. lastRestartTime changes only when an alarm is
        // actually scheduled, so a failed schedule does not start this window.
        if (HealthResults.lastRestartTime > 0L && sinceLastRestart < 60_000L) {
            val elapsedText = sinceLastRestart.toString()
            val throttledCause = if (elapsedText.isNotBlank()) {
                "restart_throttled:$elapsedText"
            } else {
                "restart_throttled"
            }
            LogUtils.v("服务重启节流 interval=${sinceLastRestart}ms")
            RecoveryLogger.logEvent(RecoveryEvent.RestartDenied("interval_too_short", throttledCause))
            restartResult = HealthResults.RestartResult(false, throttledCause)
        } else {
            // 距上次重启超过 5 分钟则重新计数
            if (now - HealthResults.lastRestartTime > 300_000L) {
                // toggleAttempts counts scheduled restarts here. It resets when more than 300_000
                // ms have passed since the last scheduled restart, which also covers the first
                // run, when lastRestartTime is 0.
                HealthResults.toggleAttempts = 0
            }
            // Three scheduled restarts, each following the previous by 60 s to 5 min, use up the
            // count. The fourth attempt is then blocked as "restart_blocked:3" until a gap of over
            // 5 minutes resets it.
            if (HealthResults.toggleAttempts >= 3) {
                val countText = HealthResults.toggleAttempts.toString()
                val blockedCause = if (countText.isNotBlank()) "restart_blocked:$countText" else "restart_blocked"
                LogUtils.e("服务重启达到上限 count=${HealthResults.toggleAttempts}")
                RecoveryLogger.logEvent(RecoveryEvent.RestartDenied("count_exceeded", "window"))
                restartResult = HealthResults.RestartResult(false, blockedCause)
            } else {
                val alarmManager = context.getSystemService(AlarmManager::class.java)!!
                // Below Android S, exact alarms need no grant, so the check is true there.
                val canScheduleExact = Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                    alarmManager.canScheduleExactAlarms()
                val missingCause = if (canScheduleExact) null else "alarm_permission_missing"
                NotificationHealthRepository.checkInitialized()
                val refreshedAt = System.currentTimeMillis()
                // update swaps in the new exactAlarmCapability snapshot atomically. Later runs
                // read this snapshot in the 24-hour skip check above.
                NotificationHealthRepository.state.update { current ->
                    current.copy(
                        listener = current.listener.copy(
                            exactAlarmCapability = CapabilitySnapshot(canScheduleExact, refreshedAt, missingCause),
                        ),
                    )
                }
                LogUtils.i("精确闹钟能力刷新 granted=$canScheduleExact cause=$missingCause")
                // Without the grant on S and later, no alarm is set and the cause is
                // "alarm_permission_missing".
                if (!canScheduleExact && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    restartResult = HealthResults.RestartResult(false, missingCause)
                } else {
                    // The fixed request code 10002 with FLAG_UPDATE_CURRENT matches the same
                    // PendingIntent each time. AlarmManager therefore replaces any pending restart
                    // alarm instead of adding a second one.
                    val broadcast = PendingIntent.getBroadcast(
                        context,
                        10002,
                        Intent(context, ServiceRestartReceiver::class.java),
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                    )
                    // ELAPSED_REALTIME_WAKEUP with elapsedRealtime keeps counting through sleep
                    // and wakes the device, so ServiceRestartReceiver fires about 3 s after
                    // scheduling.
                    val triggerAt = SystemClock.elapsedRealtime() + 3_000L
                    restartResult = try {
                        alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, broadcast)
                        // The counter and timestamp change only after setExact returns, so a
                        // thrown exception leaves both windows untouched.
                        HealthResults.toggleAttempts++
                        HealthResults.lastRestartTime = now
                        LogUtils.i("服务重启调度成功 stage=Stage3 trigger=${trigger.name}")
                        RecoveryLogger.logEvent(RecoveryEvent.RestartScheduled(3_000L))
                        HealthResults.RestartResult(true, null)
                    } catch (e: Exception) {
                        // A failure becomes "restart_failed" plus the class name, e.g.
                        // "restart_failed:SecurityException".
                        val simpleName = e.javaClass.simpleName
                        val failureCause = if (!simpleName.isBlank()) {
                            "restart_failed:$simpleName"
                        } else {
                            "restart_failed"
                        }
                        LogUtils.e("服务重启调度失败 trigger=${trigger.name} cause=${e.message}")
                        HealthResults.RestartResult(false, failureCause)
                    }
                }
            }
        }

        if (!restartResult.scheduled) {
            NotificationHealthRepository.logRecoveryProgress(
                stage = stage,
                started = false,
                trigger = trigger,
                failure = restartResult.failureCause,
            )
            return StageResult.StoppedResult(restartResult.failureCause)
        }

        // The 20 seconds cover the 3 s alarm delay, with margin, before health is checked again.
        delay(20_000)
        if (NotificationHealthRepository.isRecentlyRefreshed()) {
            return StageResult.SkippedResult
        }
        NotificationHealthRepository.logRecoveryProgress(
            stage = stage,
            started = false,
            trigger = trigger,
        )
        // After a successful schedule failureCause is null, so this StoppedResult passes no reason
        // to Stage4.
        return StageResult.StoppedResult(restartResult.failureCause)
    }

    /**
     * 记录 Stage 完成信息并返回最终的恢复状态。
     */
    fun completeStage(
        trigger: RebindSource,
        stage: RecoveryStage,
    ): RecoveryState.Completed {
        // The reason text names the stage that completed, e.g. "stage_completed:STAGE1_REBIND". It
        // is written both to the IDLE progress entry and to the detail of the returned state.
        val completionReason = if (stage.name.isNotBlank()) {
            "stage_completed:${stage.name}"
        } else {
            "stage_completed"
        }
        NotificationHealthRepository.logRecoveryProgress(
            stage = RecoveryStage.IDLE,
            started = false,
            trigger = trigger,
            failure = completionReason,
        )
        return RecoveryState.Completed(
            stage = stage,
            detail = completionReason,
        )
    }
}
