/*
 * Tracks whether a newer app build is available and tells the UI about it. On construction it
 * rebuilds a VersionUpdateState from the three values UpgradePrefs stored. It then keeps that
 * state in a StateFlow, while one-off UpdateState events such as prompts and failures go out
 * through a separate SharedFlow. Server responses pass through toPayload to get numeric version
 * codes and an absolute download URL. Checks run through CheckUpdateLambda, which receives this
 * manager.
 */
package app.update

import com.talmevo.antiwithdraw.network.model.UpdateVersionResponse
import app.reminder.store.CoroutineProvider
import app.reminder.store.DefaultDispatchers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import api.ApiService

class UpgradeManager(
    internal val api: ApiService,
    internal val prefs: UpgradePrefs,
    dispatcherProvider: DefaultDispatchers,
    private val baseUrl: String,
) {
    private val dispatchers: CoroutineProvider = dispatcherProvider
    /**
     * Buffers one event beyond what collectors take, so emit need not suspend for a single slow
     * collector; with no collector and no replay, emitted events are simply dropped.
     */
    internal val events = MutableSharedFlow<UpdateState>(extraBufferCapacity = 1)
    val updateStateFlow: SharedFlow<UpdateState> = events.asSharedFlow()
    internal val state: MutableStateFlow<VersionUpdateState>
    val stateFlow: StateFlow<VersionUpdateState>

    init {
        // Restore the result of the last update check from preferences
        val cachedPayload = prefs.prefs.getString("SpKeyUpgradePayload", null)
            ?.takeIf { it.isNotBlank() }
            ?.let { json ->
                runCatching { prefs.payloadAdapter.fromJson(json) }.getOrNull()
            }
        val cachedForceUpdate = prefs.prefs.getBoolean("SpKeyUpgrade", false)
        val cachedLastUpdateTime = prefs.prefs.getLong("SpKeyLastUpdateTime", 0L)

        val payload = cachedPayload?.toPayload()
        // Both codes are compared against 8400, with a missing code counting as 0; e.g.
        // versionCode 8500 with minVersionCode 8300 gives hasUpdate true but isForceUpdate false.
        val hasUpdate = payload != null && (payload.versionCode ?: 0) > 8400
        val isForceUpdate =
            hasUpdate && (payload?.minVersionCode ?: 0) > 8400

        // The payload is kept only when it is newer, and the entry is highlighted only if the
        // stored flag is also true.
        state = MutableStateFlow(
            VersionUpdateState(
                hasUpdate = hasUpdate,
                isForceUpdate = isForceUpdate,
                shouldHighlightEntry = hasUpdate && cachedForceUpdate,
                payload = payload.takeIf { hasUpdate },
                lastCheckedAt = cachedLastUpdateTime
            )
        )
        stateFlow = state.asStateFlow()
    }

    internal suspend fun finishCheck(userTriggered: Boolean, message: String, startedAt: Long) {
        state.update {
            it.copy(isChecking = false, lastError = message, lastCheckedAt = startedAt)
        }
        // Background checks only record the error in state; only user-triggered checks also
        // surface it as a Failed event.
        if (userTriggered) {
            events.emit(UpdateState.Failed(message))
        }
        mapOf("force" to userTriggered, "message" to message)
    }

    internal fun UpdateVersionResponse.toPayload(): VersionUpdatePayload {
        // Turns escaped text sequences, a backslash followed by r or n, into real line breaks; the
        // pair is replaced first so that backslash-r-backslash-n becomes one break rather than
        // two.
        val newDescribe = describe
            ?.replace("\\r\\n", "\n")
            ?.replace("\\n", "\n")
            ?.replace("\\r", "\n")
        val info = if (newDescribe != describe) {
            copy(describe = newDescribe)
        } else {
            this
        }
        // Blank or non-numeric strings become null, e.g. " 8500 " gives 8500 while "8.5" gives
        // null.
        val latest = version?.trim()?.takeIf { it.isNotEmpty() }?.toIntOrNull()
        val minVersion = this.minVersion?.trim()?.takeIf { it.isNotEmpty() }?.toIntOrNull()
        // Relative file paths are resolved against the base URL
        val nonNullFile = info.file?.trim().orEmpty()
        // E.g. base "B/" with file "f.apk" or "/f.apk" both give "B/f.apk"; a value starting with
        // http in any letter case, which includes https, is used as is, and an empty file gives an
        // empty URL.
        val resolvedUrl = when {
            nonNullFile.isEmpty() -> ""
            nonNullFile.startsWith("http", ignoreCase = true) -> nonNullFile
            else -> baseUrl.trimEnd('/') +
                if (!nonNullFile.startsWith('/')) "/$nonNullFile" else nonNullFile
        }
        return VersionUpdatePayload(
            info = info,
            versionCode = latest,
            minVersionCode = minVersion,
            downloadUrl = resolvedUrl
        )
    }

    fun clearUpgradeFlag() {
        // Persists the cleared flag before updating state, so a newly constructed manager also
        // starts without the highlight.
        prefs.prefs.edit().putBoolean("SpKeyUpgrade", false).apply()
        state.update { it.copy(shouldHighlightEntry = false) }
    }

    suspend fun emitPendingPayload(manual: Boolean): Boolean {
        val value = state.value
        // Returns false without emitting when no payload is held; after init this means no newer
        // version was cached.
        val payload = value.payload ?: return false
        events.emit(UpdateState.ShowPrompt(payload, value.isForceUpdate, manual))
        return true
    }

    /**
     * Runs an update check; userTriggered checks skip the 2-hour window and report NoUpdate and
     * failures as events.
     */
    suspend fun checkForUpdate(userTriggered: Boolean = true) = coroutineScope {
        // coroutineScope hands its own scope to the lambda, so any coroutines launched in it
        // finish before this call returns.
        CheckUpdateLambda(this@UpgradeManager, userTriggered)(this)
    }

    /**
     * Re-emits the cached update prompt so the main screen shows the update dialog; onResult gets
     * false when no update is cached, and runs on the main dispatcher.
     */
    suspend fun installPendingUpdate(onResult: (Boolean) -> Unit) {
        // Passing true marks the prompt as manually requested.
        val emitted = emitPendingPayload(true)
        withContext(Dispatchers.Main) { onResult(emitted) }
    }
}
