/*
 * Opens battery optimization settings. It first tries the first resolvable guide candidate, then
 * falls back to the generic ignore-battery-optimization settings screen if there is no candidate
 * or its launch throws. Returns true if either launch succeeded.
 */
package app.battery

import android.content.Context
import android.content.Intent
import android.provider.Settings
import app.guide.NotificationHealthRepository

/**
 * 发起系统“电池优化”白名单申请（打开系统设置）
 */
class RequestBatteryOptimizationSettings(private val onBeforeLaunch: () -> Unit) : (Context) -> Boolean {
    override fun invoke(context: Context): Boolean {
        // Null and unresolvable candidates are skipped; the first one left gets NEW_TASK in place
        // of its earlier flags.
        val hw = NotificationHealthRepository.state.value.guides.batteryOptimization.intentCandidates.asSequence()
            .mapNotNull { intent ->
                if (intent != null && NotificationHealthRepository.canResolveIntent(
                        intent,
                        NotificationHealthRepository.appContext.packageManager,
                    )
                ) {
                    intent
                } else {
                    null
                }
            }
            .firstOrNull()
            ?.apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
        val hasSpecificIntent = hw != null
        var success = false
        if (hasSpecificIntent) {
            runCatching {
                onBeforeLaunch()
                context.startActivity(hw)
            }
                .onSuccess {
                    success = true
                }
        }
        // When the specific intent throws, this fallback runs, so onBeforeLaunch is called twice.
        if (!success) {
            runCatching {
                onBeforeLaunch()
                val intent = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context.startActivity(intent)
            }.onSuccess {
                success = true
            }
        }
        return success
    }
}
