/*
 * Saves a parsed task-center remote config in two phases. First, synchronously, it writes the
 * bottom banner flag and the daily-task JSON and version into TaskCenterConfigLoader's
 * preferences. It clears the loader's in-memory caches whenever stored tasks are replaced or
 * removed. Then, on the injected scope, it merges the growth reward override into the snapshot
 * held by AdStateStoreProvider's store. Because of this split, apply returns before the snapshot
 * update finishes, and a failure there is only logged.
 */
package com.talmevo.antiwithdraw.data.config.remote.taskcenter

import android.content.Context
import android.util.Log
import androidx.core.content.edit
import com.talmevo.antiwithdraw.ad.core.storage.AdStateStoreProvider
import com.talmevo.antiwithdraw.ad.core.storage.GrowthTaskSnapshot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.rewards.DailyWatchRewards
import app.taskcenter.TaskCenterConfigLoader

class TaskCenterRemoteConfigApplier(context: Context, private val scope: CoroutineScope) :
    TaskCenterConfigApplier {

    private val appContext = context.applicationContext

    companion object {
        private const val TAG = "TaskCenterApplier"
    }

    /**
     * Used when the store has no snapshot yet. All counters and timestamps are zero except the
     * decay base, which is set to the current time; there is no hour override and the curve is
     * empty.
     */
    private fun defaultSnapshot(): GrowthTaskSnapshot {
        val now = System.currentTimeMillis()
        return GrowthTaskSnapshot.newBuilder()
            .setTaskId(DailyWatchRewards.watchPlan.id)
            .setCurrentStage(0)
            .setClaimedStage(0)
            .setLastWatchMillis(0L)
            .setLastClaimMillis(0L)
            .setLastDecayBaseMillis(now)
            .setMaxRewardHoursOverride(0)
            .setRewardCurveConfig("")
            .setLifetimeWatchCount(0)
            .setLifetimeClaimedRewardHours(0)
            .build()
    }

    private fun syncGrowthConfig(config: TaskCenterRemoteConfig?) {
        scope.launch {
            try {
                val store = AdStateStoreProvider.get(appContext)
                val current = store.getGrowthTaskSnapshot() ?: defaultSnapshot()
                val builder = current.toBuilder()
                // The override applies only when a config exists and has the curve enabled. For
                // example, maxRewardHours of null or -3 becomes 0, and a null curve JSON becomes
                // an empty string.
                if (config != null && config.growthRewardCurveEnabled) {
                    val maxHours = (config.maxRewardHours ?: 0).coerceAtLeast(0)
                    builder.setMaxRewardHoursOverride(maxHours)
                    val curve = config.growthRewardCurveJson ?: ""
                    builder.setRewardCurveConfig(curve)
                    Log.i(
                        TAG,
                        "成长任务远程覆盖启用: maxHours=$maxHours, curveLength=${curve.length}",
                    )
                } else {
                    // Zero hours and an empty curve are the "no override" values, the same ones
                    // defaultSnapshot uses.
                    builder.setMaxRewardHoursOverride(0).setRewardCurveConfig("")
                    Log.i(TAG, "成长任务远程覆盖关闭，回退本地奖励曲线")
                }
                val updated = builder.build()
                // The write is skipped when the rebuilt snapshot equals the current one. So if no
                // snapshot was stored and the override stays off, the result equals
                // defaultSnapshot and nothing is written.
                if (updated == current) {
                    return@launch
                }
                store.updateGrowthTaskSnapshot(updated)
                Log.i(
                    TAG,
                    "成长任务配置同步完成: enabled=${config?.growthRewardCurveEnabled == true}, maxHours=${updated.maxRewardHoursOverride}, curveLength=${updated.rewardCurveConfig.length}",
                )
            } catch (error: Exception) {
                Log.e(TAG, "同步成长任务配置失败", error)
            }
        }
    }

    /**
     * A null config or a null field both leave the banner enabled.
     */
    override fun apply(config: TaskCenterRemoteConfig?) {
        // 解析 bottomBannerEnabled（默认 true）
        val enabled = config?.bottomBannerEnabled ?: true

        // 保存底部 Banner 配置
        TaskCenterConfigLoader.getPreferences(appContext).edit {
            putBoolean("task_center_bottom_banner_enabled", enabled)
        }
        Log.i(TAG, "任务中心底部 Banner 更新: enabled=$enabled")

        // 解析并保存每日任务配置
        val dailyTasksJson = config?.dailyTasksJson
        // A null config, a missing field or a blank string all take this branch, which removes
        // both the stored JSON and its version.
        if (dailyTasksJson.isNullOrBlank()) {
            // 若为空，清除缓存，回退本地模板
            TaskCenterConfigLoader.getPreferences(appContext).edit {
                remove("task_center_daily_tasks_json")
                remove("task_center_daily_tasks_version")
            }
            // Both cache fields are nulled together with the stored keys, so the in-memory copy
            // does not outlive the removed entries.
            TaskCenterConfigLoader.cachedVersion = null
            TaskCenterConfigLoader.cachedTasks = null
            Log.d("TaskCenterConfig", "每日任务配置已清空，将使用本地模板")
            Log.i(TAG, "远程每日任务缺失，回退到本地模板")
        } else {
            val version = config?.version
            // A null or blank version falls back to "1.0.0", the same default the parser uses.
            val finalVersion = if (version.isNullOrBlank()) "1.0.0" else version
            val prefs = TaskCenterConfigLoader.getPreferences(appContext)
            val existingJson = prefs.getString("task_center_daily_tasks_json", null)
            val existingVersion = prefs.getString("task_center_daily_tasks_version", null)
            // Storage is rewritten and caches cleared only when the text or the version differs.
            // For example, identical JSON arriving with version "1.0.1" after "1.0.0" still
            // triggers a rewrite.
            if (existingJson != dailyTasksJson || existingVersion != finalVersion) {
                prefs.edit {
                    putString("task_center_daily_tasks_json", dailyTasksJson)
                    putString("task_center_daily_tasks_version", finalVersion)
                }
                // 清除内存缓存
                TaskCenterConfigLoader.cachedVersion = null
                TaskCenterConfigLoader.cachedTasks = null
                Log.d("TaskCenterConfig", "已更新每日任务配置: version=$finalVersion")
            }
            Log.i(TAG, "远程每日任务已更新: version=$finalVersion")
        }
        // This runs last for every call, including a null config, so a missing or disabled config
        // resets any earlier growth override.
        syncGrowthConfig(config)
    }
}
