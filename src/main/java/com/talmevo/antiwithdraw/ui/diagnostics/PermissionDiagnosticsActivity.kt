package com.talmevo.antiwithdraw.ui.diagnostics

import android.content.Context
import android.os.Bundle
import android.os.PowerManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import app.battery.DiagnosticsItem
import app.battery.DiagnosticsSummary
import app.battery.LaunchFirstResolvableIntent
import app.battery.OpenAppSettings
import app.battery.OpenNotificationSettings
import app.battery.PermissionDiagnosticsScreen
import app.battery.RequestBatteryOptimizationSettings
import app.battery.StopUserRequestHandler
import app.guide.OemSettingsHelper
import app.notification4.NotificationPermissions
import app.theme.AntiWithdrawTheme
import app.theme.AppState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 权限体检页：检测通知监听、通知显示、电池优化与自启动，异常项可点击跳转到对应系统设置。
 * 从设置页返回后（onResume）重新检测。
 */
class PermissionDiagnosticsActivity : ComponentActivity() {

    private val items = mutableStateOf<List<DiagnosticsItem>>(emptyList())
    private val summary = mutableStateOf(DiagnosticsSummary("正在检测", "", 0, null))

    /** 跳转系统设置前置为 true，返回本页时据此重新检测。 */
    private var recheckOnResume = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        runDiagnostics()
        setContent {
            val isDarkTheme by AppState.stateFlow.collectAsState()
            AntiWithdrawTheme(darkTheme = isDarkTheme) {
                PermissionDiagnosticsScreen(
                    summary = summary.value,
                    items = items.value,
                    onBack = { finish() },
                    onRefresh = {
                        // 同时请健康监测重新检查监听服务；监测未初始化时只做本页检测。
                        runCatching { StopUserRequestHandler(this) }
                        runDiagnostics()
                    }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (recheckOnResume) {
            recheckOnResume = false
            runDiagnostics()
        }
    }

    private fun runDiagnostics() {
        val markRecheck = { recheckOnResume = true }
        val result = listOf(
            listenerItem(this, markRecheck),
            postNotificationItem(this, markRecheck),
            batteryItem(this, markRecheck),
            autoStartItem(markRecheck)
        )
        items.value = result
        summary.value = summarize(result)
    }

    companion object {

        internal fun listenerItem(context: Context, onBeforeLaunch: () -> Unit): DiagnosticsItem {
            val enabled = NotificationPermissions.isListenerEnabled(context)
            return DiagnosticsItem(
                title = "通知使用权",
                description = if (enabled) "已开启，可以记录聊天消息" else "未开启，无法记录任何消息",
                severity = if (enabled) 0 else 2,
                icon = Icons.Filled.Notifications,
                extraInfo = if (enabled) "" else "点击前往开启，并在列表中允许本应用",
                action = if (enabled) null else OpenNotificationSettings(onBeforeLaunch)
            )
        }

        internal fun postNotificationItem(context: Context, onBeforeLaunch: () -> Unit): DiagnosticsItem {
            val granted = NotificationPermissions.hasPostNotificationPermission(context)
            return DiagnosticsItem(
                title = "通知显示权限",
                description = if (granted) "已允许，撤回与提醒通知可以正常弹出" else "未允许，撤回与提醒通知无法显示",
                severity = if (granted) 0 else 2,
                icon = Icons.Filled.Notifications,
                extraInfo = if (granted) "" else "点击前往通知设置开启",
                action = if (granted) null else OpenAppSettings(onBeforeLaunch)
            )
        }

        internal fun batteryItem(context: Context, onBeforeLaunch: () -> Unit): DiagnosticsItem {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            val ignoring = powerManager.isIgnoringBatteryOptimizations(context.packageName)
            return DiagnosticsItem(
                title = "电池优化",
                description = if (ignoring) "已忽略电池优化，后台运行不受限制" else "受电池优化限制，后台可能被系统关闭",
                severity = if (ignoring) 0 else 1,
                icon = Icons.Filled.Settings,
                extraInfo = if (ignoring) "" else OemSettingsHelper.batteryOptimizationGuide(context).instruction,
                action = if (ignoring) null else RequestBatteryOptimizationSettings(onBeforeLaunch)
            )
        }

        /** 自启动无法由系统接口查询，始终作为建议项给出厂商设置路径。 */
        internal fun autoStartItem(onBeforeLaunch: () -> Unit): DiagnosticsItem {
            val guide = OemSettingsHelper.autoStartGuide()
            return DiagnosticsItem(
                title = "自启动与后台保护",
                description = "建议允许本应用自启动，避免被系统清理后无法记录消息",
                severity = 1,
                icon = Icons.Filled.Settings,
                extraInfo = guide.instruction,
                action = LaunchFirstResolvableIntent(onBeforeLaunch)
            )
        }

        internal fun summarize(items: List<DiagnosticsItem>): DiagnosticsSummary {
            val severity = items.maxOfOrNull { it.severity } ?: 0
            val errors = items.count { it.severity >= 2 }
            val warnings = items.count { it.severity == 1 }
            val (title, subtitle) = when (severity) {
                0 -> "权限状态良好" to "所有检测项均正常"
                1 -> "基本正常" to "有 $warnings 项建议处理，可提升记录稳定性"
                else -> "发现 $errors 项异常" to "请点击异常项前往系统设置修复"
            }
            val time = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date())
            return DiagnosticsSummary(title, subtitle, severity, time)
        }
    }
}
