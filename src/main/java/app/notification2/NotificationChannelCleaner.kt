/*
 * Scans the app's notification channels in one pass. It deletes those whose id matches any
 * SystemFilterConfig.ignoredPatterns regex and skips ids listed in ignoredPackages. Every other id
 * is collected as untracked. Afterwards it logs one warning per untracked id, one error listing
 * the removed ids, or an info line when neither list has entries.
 */
package app.notification2

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import app.bootstrap.SystemFilterConfig
import app.log.Logger

// 清理历史通知渠道
// 规则：
// - 删除 id 命中 SystemFilterConfig.ignoredPatterns 的渠道
// - 其余未登记的渠道只提示，需在 NotificationChannels.StableChannel 中登记
object NotificationChannelCleaner {

    // 删除历史渠道并记录否则提示需要手动补充登记
    fun cleanStaleChannels(context: Context) {
        val ignoredPackages = SystemFilterConfig.ignoredPackages
        // 通知渠道仅在 26+ 有
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        // If the service is missing or is not a NotificationManager, the method returns without
        // logging anything.
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
        // 当前渠道列表
        val channels = manager.notificationChannels ?: return
        if (channels.isEmpty()) return

        val removed = mutableListOf<String>()
        val untracked = mutableListOf<String>()
        // 逐个判断
        channels.forEach { channel ->
            val id = channel.id
            // 已登记的渠道不处理
            if (id in ignoredPackages) return@forEach
            // containsMatchIn matches anywhere in the id, so an example pattern "legacy" would hit
            // "app_legacy_1".
            val isIgnored = SystemFilterConfig.ignoredPatterns.any { pattern -> pattern.containsMatchIn(id) }
            when {
                // 命中黑名单的删除
                isIgnored -> {
                    // A failed delete is logged but the id is still added to removed, so the
                    // summary lists attempted deletions.
                    runCatching { manager.deleteNotificationChannel(id) }
                        .onFailure { Logger.logWarning(3, "删除历史通知渠道失败 id=$id") }
                    removed += id
                }
                // 非黑名单提示
                else -> untracked += id
            }
        }

        if (untracked.isNotEmpty()) {
            untracked.forEach { id ->
                Logger.logWarning(3, "发现未登记的通知渠道: $id，请在 NotificationChannels.StableChannel 中补充后再发版")
            }
        }

        if (removed.isNotEmpty()) {
            Logger.logError(3, "已清理历史通知渠道 ${removed.joinToString()}")
        }

        if (removed.isEmpty() && untracked.isEmpty()) {
            // The count includes channels skipped through ignoredPackages.
            Logger.logInfo(3, "无需清理历史通知渠道，当前渠道数=${channels.size}")
        }
    }
}
