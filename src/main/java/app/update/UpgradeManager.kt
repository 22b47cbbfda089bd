package app.update

import com.talmevo.antiwithdraw.network.model.UpdateVersionResponse
import app.reminder.store.CoroutineProvider
import app.reminder.store.DefaultDispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import api.ApiService

class UpgradeManager(
    private val api: ApiService,
    private val prefs: UpgradePrefs,
    dispatchers: DefaultDispatchers,
    private val baseUrl: String,
) {
    private val dispatchers: CoroutineProvider = dispatchers
    /**
     * One buffered slot lets a single event be emitted without waiting on a slow collector.
     */
    private val _events = MutableSharedFlow<UpdateState>(extraBufferCapacity = 1)
    val events: SharedFlow<UpdateState> = _events.asSharedFlow()
    private val _state: MutableStateFlow<VersionUpdateState>
    val state: StateFlow<VersionUpdateState>

    /**
     * Unreadable or corrupt cached JSON gives a null payload, so the state starts with no update.
     */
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
        // An update counts only when the cached versionCode is above 8400; a missing or
        // non-numeric version becomes 0, so "8401" counts and "abc" does not.
        val hasUpdate = payload != null && (payload.versionCode ?: 0) > 8400
        val isForceUpdate =
            hasUpdate && (payload?.minVersionCode ?: 0) > 8400

        _state = MutableStateFlow(
            VersionUpdateState(
                hasUpdate = hasUpdate,
                isForceUpdate = isForceUpdate,
                shouldHighlightEntry = hasUpdate && cachedForceUpdate,
                payload = payload.takeIf { hasUpdate },
                lastCheckedAt = cachedLastUpdateTime
            )
        )
        state = _state.asStateFlow()
    }

    private suspend fun finishCheck(userTriggered: Boolean, message: String, startedAt: Long) {
        _state.update {
            it.copy(isBusy = false, lastError = message, lastCheckedAt = startedAt)
        }
        // State is updated on every failure, but only user-triggered checks emit a Failed event.
        if (userTriggered) {
            _events.emit(UpdateState.Failed(message))
        }
        mapOf("force" to userTriggered, "message" to message)
    }

    private fun UpdateVersionResponse.toPayload(): VersionUpdatePayload {
        // Turns escaped "\r\n", "\n" and "\r" into real newlines. "\r\n" goes first so it becomes
        // one newline, not two.
        val newDescribe = describe
            ?.replace("\\r\\n", "\n")
            ?.replace("\\n", "\n")
            ?.replace("\\r", "\n")
        val info = if (newDescribe != describe) {
            copy(describe = newDescribe)
        } else {
            this
        }
        val latest = version?.trim()?.takeIf { it.isNotEmpty() }?.toIntOrNull()
        val minVersion = this.minVersion?.trim()?.takeIf { it.isNotEmpty() }?.toIntOrNull()
        // Relative file paths are resolved against the base URL
        val nonNullFile = info.file?.trim().orEmpty()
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
        // The stored flag is cleared too, so the highlight stays off after a restart.
        prefs.prefs.edit().putBoolean("SpKeyUpgrade", false).apply()
        _state.update { it.copy(shouldHighlightEntry = false) }
    }

    suspend fun emitPendingPayload(manual: Boolean): Boolean {
        val value = _state.value
        // Returns false and emits nothing when no payload is cached.
        val payload = value.payload ?: return false
        _events.emit(UpdateState.ShowPrompt(payload, value.isForceUpdate, manual))
        return true
    }
}
