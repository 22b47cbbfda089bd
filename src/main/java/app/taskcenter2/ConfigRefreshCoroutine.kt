/*
 * Forces a remote config refresh and logs the outcome; runCatching turns any thrown failure into a
 * log entry, so the caller never sees it.
 */
package app.taskcenter2

import android.util.Log
import com.talmevo.antiwithdraw.data.config.remote.AppRemoteConfigRepository

internal suspend fun refreshConfig(repository: AppRemoteConfigRepository) {
    // Captured before the call so the success log can report elapsed milliseconds.
    val startTimestamp = System.currentTimeMillis()
    runCatching { repository.refresh(force = true) }
        .onSuccess {
            Log.i(
                "TaskCenterUtils",
                "任务中心入口后台刷新完成，耗时=${System.currentTimeMillis() - startTimestamp}ms"
            )
        }
        .onFailure {
            Log.e("TaskCenterUtils", "任务中心入口后台刷新失败，继续沿用旧配置", it)
        }
}
