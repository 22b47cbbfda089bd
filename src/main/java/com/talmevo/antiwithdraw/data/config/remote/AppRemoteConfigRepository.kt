/*
 * Holds the app's remote configuration in a StateFlow. It is seeded with the fallback presets,
 * replaced by the stored copy on initialize, and updated from the network on refresh. refresh and
 * refreshIfStale both call initialize first, then fetch under a mutex. A fetch parses and applies
 * the task-center section, maps the payload, saves it and publishes the result. Tracked presets
 * are re-synced only when the refresh is forced or the schema version changes.
 */
package com.talmevo.antiwithdraw.data.config.remote

import android.util.Log
import api.ApiService
import app.reminder.store.CoroutineProvider
import com.talmevo.antiwithdraw.data.config.TrackedAppConfig
import com.talmevo.antiwithdraw.data.config.remote.taskcenter.TaskCenterConfigApplier
import com.talmevo.antiwithdraw.data.config.remote.taskcenter.TaskCenterConfigParser
import com.talmevo.antiwithdraw.data.config.remote.taskcenter.TaskCenterRemoteConfig
import com.talmevo.antiwithdraw.network.model.AppConfigResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

private const val TAG = "AppRemoteConfigRepo"
/**
 * Five minutes, which is 300,000 ms.
 */
private const val DEFAULT_REFRESH_THROTTLE_MILLIS = 5 * 60 * 1000L

/**
 * 管理远端配置的本地缓存与远程拉取逻辑。
 */
class AppRemoteConfigRepository(
    private val service: ApiService,
    private val store: AppRemoteConfigStore,
    private val syncManager: TrackedAppSyncManager,
    private val dispatcherProvider: CoroutineProvider,
    private val fallbackPresets: List<TrackedAppConfig>,
    moshi: Moshi,
    private val taskCenterConfigParser: TaskCenterConfigParser,
    private val taskCenterConfigApplier: TaskCenterConfigApplier,
) {

    /**
     * Starting from the fallback means readers see usable presets even before initialize runs.
     */
    private val state = MutableStateFlow(AppRemoteConfig.fallback(fallbackPresets))
    @Volatile
    private var initialized = false
    private val initMutex = Mutex()
    /**
     * refresh calls initialize before taking this lock, so the two mutexes are never nested.
     */
    private val refreshMutex = Mutex()
    @Volatile
    private var lastRefreshAt: Long = 0L

    private val configAdapter: JsonAdapter<AppConfigResponse.ConfigPayload> =
        moshi.adapter(AppConfigResponse.ConfigPayload::class.java)

    /**
     * Failures are logged and swallowed, so a bad task-center config cannot abort the rest of the
     * refresh.
     */
    private fun applyTaskCenterConfig(config: TaskCenterRemoteConfig?) {
        try {
            taskCenterConfigApplier.apply(config)
        } catch (throwable: Exception) {
            Log.e(TAG, "任务中心配置应用异常", throwable)
        }
    }

    /**
     * A missing node skips the parser, and a parse exception also yields null; the caller tells
     * these two cases apart only for logging.
     */
    private fun parseTaskCenterConfig(rawNode: Any?): TaskCenterRemoteConfig? {
        if (rawNode == null) return null
        return try {
            taskCenterConfigParser.parse(rawNode)
        } catch (throwable: Exception) {
            Log.e(TAG, "任务中心配置解析异常，已回退到本地模板", throwable)
            null
        }
    }

    fun configFlow(): StateFlow<AppRemoteConfig> = state.asStateFlow()

    fun currentConfig(): AppRemoteConfig = state.value

    /**
     * 根据关键字搜索匹配的预设配置。
     */
    fun findMatcher(keyword: String): TrackedAppMatchRule? {
        val normalized = TrackedAppMatchRule.normalize(keyword)
        if (normalized.isEmpty()) return null

        val matchers = state.value.matchers
        // The list index is kept as the final tie-breaker. For example, two rules scoring 5 with
        // token lengths 3 and 4 resolve to the second one; with equal lengths, the earlier rule
        // wins.
        val candidates = matchers.mapIndexedNotNull { index, rule ->
            rule.resolveMatch(normalized)?.let { result ->
                MatchCandidate(rule, result.score, result.tokenLength, index)
            }
        }
        if (candidates.isEmpty()) return null
        // 分数高者优先，其次匹配长度更长者，最后按原始顺序
        return candidates.sortedWith(
            compareByDescending<MatchCandidate> { it.score }
                .thenByDescending { it.tokenLength }
                .thenBy { it.index },
        ).firstOrNull()?.rule
    }

    suspend fun initialize() {
        if (initialized) return
        initMutex.withLock {
            // This second check catches a caller that waited on the lock while another caller
            // finished initialization.
            if (initialized) return
            withContext(dispatcherProvider.io) {
                val cached = store.load()?.config
                val effective = cached ?: AppRemoteConfig.fallback(fallbackPresets)
                state.value = effective
                syncManager.syncFromRemote(effective.presets, effective.presetSchemaVersion)
                // The flag is set only after load and sync succeed, so a throw leaves it false and
                // the next call retries.
                initialized = true
            }
        }
    }

    suspend fun refresh(force: Boolean = false): AppRemoteConfig {
        initialize()
        return refreshMutex.withLock {
            performRefresh(force).also {
                // The timestamp is stamped even when the network call failed and cached data was
                // used, so failed fetches are throttled too.
                lastRefreshAt = System.currentTimeMillis()
            }
        }
    }

    suspend fun refreshIfStale(
        staleDurationMillis: Long = DEFAULT_REFRESH_THROTTLE_MILLIS,
    ): AppRemoteConfig {
        initialize()
        val snapshot = lastRefreshAt
        val now = System.currentTimeMillis()
        // With snapshot 1,000,000 and now 1,200,000, the age is 200,000, which is below the
        // default 300,000, so the current value is returned without a fetch.
        if (snapshot > 0 && now - snapshot < staleDurationMillis) {
            return state.value
        }
        return refresh(force = false)
    }

    private suspend fun performRefresh(force: Boolean): AppRemoteConfig =
        withContext(dispatcherProvider.io) {
            // Exceptions from the call become null, and a status of zero or less is treated as no
            // payload.
            val response = runCatching { service.getAppConfig() }.getOrNull()
            val payload = response
                ?.takeIf { it.status > 0 }
                ?.result
                ?.resolveConfig(configAdapter)
            if (payload != null) {
                val taskCenterNode = payload.taskCenterConfig
                val parsedTaskCenter = parseTaskCenterConfig(taskCenterNode)
                if (parsedTaskCenter != null) {
                    applyTaskCenterConfig(parsedTaskCenter)
                } else {
                    if (taskCenterNode == null) {
                        Log.i(TAG, "本次响应未携带 taskCenterConfig，回退到本地模板")
                    } else {
                        Log.w(TAG, "taskCenterConfig 解析失败，回退到本地模板")
                    }
                    applyTaskCenterConfig(null)
                }
            }
            val mappedFromRemote = payload?.let { AppRemoteConfigMapper.mapFromPayload(it, fallbackPresets) }
            val cached = store.load()?.config
            // Priority is the fresh remote mapping, then the stored copy, then the fallback
            // presets.
            val effective = mappedFromRemote ?: cached ?: AppRemoteConfig.fallback(fallbackPresets)
            val previous = state.value
            // If the presets change but the schema version stays the same, there is no re-sync
            // unless the refresh is forced.
            val shouldUpdate = force ||
                previous.presetSchemaVersion != effective.presetSchemaVersion
            if (mappedFromRemote != null) {
                // Only a freshly mapped remote config is written; cached or fallback values are
                // not stored again.
                store.save(mappedFromRemote)
            }
            if (shouldUpdate) {
                syncManager.syncFromRemote(effective.presets, effective.presetSchemaVersion)
            }
            if (previous != effective) {
                state.value = effective
            }
            state.value
        }
}
