/*
 * Renders a warning card for a notification listener that has stopped working. It turns the
 * failure reason, the recovery stage, the latest heal result and two capability snapshots into a
 * message, a stage label, an optional relative failure time and two buttons. lastHealMessage is
 * read by its text before the first colon: that text picks throttle, block and failure wording
 * and, for the two throttled codes, disables the main button. The main button's handler and
 * enabled state depend on stage, capability, healing and throttle, while the secondary button
 * always opens settings.
 */
package app.conversation.ui

import android.text.format.DateUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.guide.CapabilitySnapshot
import app.guide.FailureReason
import app.guide.RecoveryStage
import app.guide.afterColon
import app.guide.beforeColon

/**
 * onRetryPermission is optional. When it is absent, stage 3 with exact alarms reported unsupported
 * leaves the main button disabled.
 */
@Composable
fun NotificationHealthBanner(
    failureReason: FailureReason?,
    lastFailureAt: Long?,
    stage: RecoveryStage,
    isHealing: Boolean,
    lastHealMessage: String?,
    remoteToggleCapability: CapabilitySnapshot,
    exactAlarmCapability: CapabilitySnapshot,
    onRecover: () -> Unit,
    onOpenSettings: () -> Unit,
    onRetryPermission: (() -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    val colorScheme = MaterialTheme.colorScheme
    
    // Cache luminance check to avoid recalculation on every recomposition
    val isDarkTheme = remember(colorScheme) {
        // A background luminance below 0.5 counts as a dark theme. Keying on colorScheme means
        // this is recomputed only when the scheme object changes.
        colorScheme.background.luminance() < 0.5f
    }
    
    // Each of the four palette colours has one value per theme flag, so they are recomputed only
    // when the flag flips.
    val containerColor = remember(isDarkTheme) {
        if (isDarkTheme) Color(0xFF3D1F1F) else Color(0xFFFDECEA)
    }
    val contentColor = remember(isDarkTheme) {
        if (isDarkTheme) Color(0xFFFFF1EE) else Color(0xFF4A1D18)
    }
    val actionContainerColor = remember(isDarkTheme) {
        if (isDarkTheme) Color(0xFFFFE8E0) else Color(0xFFFFFFFF)
    }
    val actionContentColor = remember(isDarkTheme) {
        if (isDarkTheme) Color(0xFFFF8072) else Color(0xFFBA1A1A)
    }
    
    // Cache message computation
    val message = remember(failureReason, stage, isHealing, lastHealMessage, remoteToggleCapability, exactAlarmCapability) {
        // throttleTarget is the heal-result code that stages 2, 3 and 4 compare against fixed
        // strings. Idle and stage 1 ignore it.
        val throttleTarget = lastHealMessage.beforeColon()
        lastHealMessage.afterColon()

        // Because this when is used as a value, it must cover every RecoveryStage. Adding a stage
        // fails compilation until a message is written for it.
        when (stage) {
            RecoveryStage.IDLE -> {
                // A null reason gets the UNKNOWN text. The else branch catches any reason not
                // listed here.
                when (failureReason ?: FailureReason.UNKNOWN) {
                    FailureReason.BIND_FAILED ->
                        "系统没能重新连接通知监听。进入通知使用权页面，手动关闭再开启即可。"
                    FailureReason.HEARTBEAT_TIMEOUT ->
                        "通知监听太久没有反应，可能被系统关掉了。点击下方“尝试恢复”让功能重新启动。"
                    FailureReason.STARTUP_VERIFICATION_FAILED ->
                        "应用重开后没成功接回通知。到系统通知使用权里关掉再打开一次即可。"
                    FailureReason.FOREGROUND_BLOCKED ->
                        "系统暂时不让应用在后台自启。先把应用切到前台，再点击“尝试恢复”。"
                    FailureReason.FOREGROUND_INVALID_CONFIGURATION ->
                        "保活通知出了点问题。请重启应用或更新到最新版本后再试。"
                    FailureReason.MANUAL_RECOVERY_REQUIRED ->
                        "多次自动修复都没成功。请依次检查通知使用权、后台锁定和电池优化是否放开。"
                    FailureReason.UNKNOWN -> {
                        "通知监听长时间没反应。先点“尝试恢复”，若仍无效请前往设置重新授权。"
                    }
                    else ->
                        "系统不允许我们常驻后台提醒。请确认通知已开启，并在系统设置里放开后台限制。"
                }
            }
            RecoveryStage.STAGE1_REBIND -> {
                if (isHealing) {
                    "正在尝试重新连接通知功能，请先别离开应用，约 3 秒即可完成。"
                } else {
                    "刚刚重新连接了一次，如果还是收不到通知，可继续下一步恢复。"
                }
            }
            RecoveryStage.STAGE2_TOGGLE -> {
                when {
                    // The heal-result codes are checked before capability. For example,
                    // "toggle_throttled" shows the wait message even when the toggle capability is
                    // unsupported.
                    throttleTarget == "toggle_throttled" ->
                        "系统刚处理过同样的操作，请等约 10 秒再点，以免被判频繁操作。"
                    throttleTarget == "toggle_blocked" ->
                        "系统不允许我们自动开关通知使用权，请到系统设置里手动关掉再打开一次。"
                    throttleTarget == "toggle_failed" ->
                        "自动开关失败了，稍后会再试。如着急，请在系统通知使用权页面手动关掉再打开。"
                    // Only an explicit false for supported selects this text. Otherwise the branch
                    // relies on the "toggle_unsupported" code.
                    remoteToggleCapability.supported == false || throttleTarget == "toggle_unsupported" ->
                        "当前系统禁止后台切换通知使用权，请手动关掉再打开后重试。"
                    isHealing -> "正在通过系统开关来修复，请稍等片刻。"
                    else -> "开关操作已发出，正在等待系统响应，若仍无效会继续下一步。"
                }
            }
            RecoveryStage.STAGE3_ALARM_RESTART -> {
                // A missing alarm permission, whether from the code or the capability, takes
                // precedence over the throttled and failed codes.
                if (throttleTarget == "alarm_permission_missing" || exactAlarmCapability.supported == false) {
                    "需要系统允许我们使用“按时提醒”功能后，才能在后台自动唤醒通知。请先授权再试。"
                } else if (throttleTarget == "restart_throttled") {
                    "后台唤醒动作太频繁，系统正在冷却。稍后会自动再试，也可等冷却结束再点。"
                } else if (throttleTarget == "restart_failed") {
                    "后台唤醒过程中出了问题，稍后会再次尝试。期间请保持应用在前台或不要关闭。"
                } else {
                    if (isHealing) {
                        "已安排后台唤醒，大约 20 秒内完成，请暂时不要退出应用。"
                    } else {
                        "后台唤醒已触发，如果还没恢复，系统会提示你执行下一步。"
                    }
                }
            }
            RecoveryStage.STAGE4_MANUAL -> {
                // Any other code, including a null message, falls through to the general
                // checklist. Two pairs of codes share identical text.
                when (throttleTarget) {
                    "alarm_permission_missing" -> "系统拒绝了“按时提醒”调度，请授予“精确闹钟”权限后再回来点击恢复。"
                    "toggle_blocked" -> "系统不允许后台切换通知使用权，请到系统设置里手动关闭再开启，并把本应用锁定在后台运行。"
                    "toggle_unsupported" -> "系统不允许后台切换通知使用权，请到系统设置里手动关闭再开启，并把本应用锁定在后台运行。"
                    "restart_throttled" -> "恢复动作过于密集，系统正在冷却。稍后会自动再试，也可冷却结束后再点击。"
                    "toggle_throttled" -> "恢复动作过于密集，系统正在冷却。稍后会自动再试，也可冷却结束后再点击。"
                    else -> "多次自动恢复仍未成功，请依次检查：通知使用权是否开启、是否允许后台运行，以及是否授予精确闹钟权限。"
                }
            }
        }
    }
    
    // Cache stage label
    val stageLabel = remember(stage) {
        // This when is exhaustive without an else, so a new RecoveryStage also needs a label here.
        when (stage) {
            RecoveryStage.IDLE -> "待恢复"
            RecoveryStage.STAGE1_REBIND -> "Stage1 重绑"
            RecoveryStage.STAGE2_TOGGLE -> "Stage2 组件切换"
            RecoveryStage.STAGE3_ALARM_RESTART -> "Stage3 闹钟重启"
            RecoveryStage.STAGE4_MANUAL -> "Stage4 人工指引"
        }
    }

    // Cache time formatting
    val lastFailureLabel = remember(lastFailureAt) {
        // The current time is read only when lastFailureAt changes. Until then, the relative text
        // stays as it was first computed across recompositions.
        lastFailureAt?.let { timestamp ->
            DateUtils.getRelativeTimeSpanString(
                timestamp,
                System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS
            ).toString()
        }
    }
    
    val isThrottled = remember(lastHealMessage) {
        // The prefix here is everything before the first ':' (or the whole string if there is
        // none). For example, "restart_throttled:x" gives "restart_throttled", so isThrottled is
        // true. A blank prefix or a null message gives false.
        val prefix = lastHealMessage?.substringBefore(':')?.takeIf { it.isNotBlank() }
        prefix == "toggle_throttled" || prefix == "restart_throttled"
    }

    val shape = RoundedCornerShape(16.dp)

    // Pre-calculate button states
    val onClick: () -> Unit = when {
        // The retry handler is used only in stage 3 with exact alarms explicitly unsupported and a
        // handler supplied. Stage 4 routes the main button to settings, and every other case runs
        // onRecover.
        stage == RecoveryStage.STAGE3_ALARM_RESTART && exactAlarmCapability.supported == false && onRetryPermission != null -> onRetryPermission
        stage == RecoveryStage.STAGE4_MANUAL -> onOpenSettings
        else -> onRecover
    }

    // Worked example: stage 4 while healing and not throttled gives enabled. Stage 3 with alarms
    // unsupported and no retry handler gives disabled. Any throttled code disables the button in
    // every stage.
    val enabled = (stage != RecoveryStage.STAGE3_ALARM_RESTART || exactAlarmCapability.supported != false || onRetryPermission != null) &&
        (!isHealing || stage == RecoveryStage.STAGE4_MANUAL) &&
        !isThrottled

    // With zero tonal and shadow elevation, the card shows containerColor as given.
    Surface(
        modifier = modifier,
        shape = shape,
        color = containerColor,
        contentColor = contentColor,
        tonalElevation = 0.dp,
        shadowElevation = 0.dp
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                text = "监听服务异常，通知可能无法捕获",
                color = contentColor,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
            )
            Text(
                text = message,
                color = contentColor,
                style = MaterialTheme.typography.bodyMedium
            )
            Text(
                text = "当前阶段：${stageLabel}",
                color = contentColor,
                style = MaterialTheme.typography.labelMedium
            )
            // The failure-time line appears only when lastFailureAt was provided.
            lastFailureLabel?.let { label ->
                Text(
                    text = "最近一次异常：$label",
                    color = contentColor.copy(alpha = 0.9f),
                    style = MaterialTheme.typography.labelSmall
                )
            }

            Spacer(modifier = Modifier.height(4.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                ElevatedButton(
                    onClick = onClick,
                    enabled = enabled,
                    colors = ButtonDefaults.elevatedButtonColors(
                        containerColor = actionContainerColor,
                        contentColor = actionContentColor
                    ),
                    content = {
                        ButtonLabelContent(
                            stage = stage,
                            state = exactAlarmCapability,
                            restoring = isHealing,
                            cooling = isThrottled
                        )(this)
                    }
                )
                // This button stays enabled and opens settings regardless of stage or throttle.
                TextButton(
                    onClick = onOpenSettings,
                    content = PermissionSettingsButtonContent(color = contentColor)
                )
            }
        }
    }
}
