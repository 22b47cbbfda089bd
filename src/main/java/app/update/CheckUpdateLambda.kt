/*
 * Runs one update check and publishes its outcome through the manager's state flow, stored
 * preferences and event stream. A background check is skipped when a recent one found nothing.
 * Otherwise the state is marked as checking, the remote version is fetched and compared with the
 * local one, and each outcome stores a payload with the current time. Request failures, empty
 * results and unsuccessful responses go through finishCheck. The other outcomes set state and emit
 * an UpdateState themselves.
 */
package app.update

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class CheckUpdateLambda(private val viewModel: UpgradeManager,private val userTriggered: Boolean){

     suspend operator fun invoke(scope: CoroutineScope)
     {
        val now = System.currentTimeMillis()
        val snapshot = viewModel.state.value
        // Only a background check within 0..7,200,000 ms of the last one, with no update known,
        // returns early. For example, last 1,000,000 and now 3,000,000 gives 2,000,000, so the
        // check is skipped. A negative gap after a clock change falls outside the range and checks
        // again.
        if (!userTriggered && now - snapshot.lastCheckedAt in 0L..7_200_000L && !snapshot.hasUpdate) {
            // Diagnostic fields are assembled here but the map itself is not used.
            mapOf(
                 "elapsed" to (now - snapshot.lastCheckedAt),
                "hasUpdate" to snapshot.hasUpdate
            )
            return
        }
        // Marks the check as running and clears the old error before the network call; the success
        // branches below set isChecking back to false.
        viewModel.state.update { it.copy(isChecking = true, lastError = null) }


        kotlin.runCatching { viewModel.api.getUpdateVersion() }.onFailure { throwable ->
            mapOf("message" to throwable.message)
            viewModel.prefs.savePayload(snapshot.payload?.info, snapshot.shouldHighlightEntry, now)
            viewModel.finishCheck(userTriggered, throwable.message ?: "版本检查失败，请稍后重试", now)
        }.onSuccess { response ->
            if (response.isSuccess) {
                val info = response.result
                if (info == null) {
                    viewModel.prefs.savePayload(null, false, now)
                    viewModel.finishCheck(userTriggered, "服务器返回数据为空", now)
                } else {
                    val payload = with(viewModel) { info.toPayload() }
                    mapOf("rawVersion" to info.version, "rawMinVersion" to info.minVersion, "rawFile" to info.file)
                    // A missing version code counts as 0, so it never exceeds the local 8400 and
                    // yields no update; for example, remote 8500 gives hasUpdate and remote 8400
                    // does not.
                    val remoteVersion = payload.versionCode ?: 0
                    val remoteMinVersion = payload.minVersionCode ?: 0
                    val localVersion = 8400
                    val hasUpdate = remoteVersion > localVersion
                    val force = remoteMinVersion > localVersion
                    mapOf("serverVersion" to (payload.versionCode ?: -1), "serverMinVersion" to (payload.minVersionCode ?: -1), "localVersion" to localVersion, "hasUpdate" to hasUpdate, "forceUpdate" to force, "downloadUrlBlank" to payload.downloadUrl.isBlank())
                    when {
                        // An update without a download link is reported as a failure even for
                        // background checks; the info is stored unhighlighted and the in-memory
                        // payload is dropped.
                        hasUpdate && payload.downloadUrl.isBlank() -> {
                            viewModel.prefs.savePayload(payload.info, false, now)
                            viewModel.state.update {
                                it.copy(
                                    isChecking = false,
                                    hasUpdate = false,
                                    isForceUpdate = false,
                                    shouldHighlightEntry = false,
                                    payload = null,
                                    lastError = "下载链接缺失，请稍后再试",
                                    lastCheckedAt = now
                                )
                            }
                            viewModel.events.emit(UpdateState.Failed("下载链接缺失，请稍后再试"))
                        }
                        !hasUpdate -> {
                            viewModel.prefs.savePayload(null, false, now)
                            viewModel.state.update {
                                it.copy(
                                    isChecking = false,
                                    hasUpdate = false,
                                    isForceUpdate = false,
                                    shouldHighlightEntry = false,
                                    payload = null,
                                    lastError = null,
                                    lastCheckedAt = now
                                )
                            }
                            // Background checks that find nothing stay silent; only a
                            // user-triggered check gets a NoUpdate event.
                            if (userTriggered) viewModel.events.emit(UpdateState.NoUpdate())
                        }
                        else -> {
                            // Re-reads state instead of using snapshot, so it includes the
                            // isChecking update and the payload from the last successful check.
                            val previous = viewModel.state.value
                            // Counts as new when nothing was stored, when both codes exist and the
                            // new one is greater, when only the new one has a code, or else when
                            // the version strings differ. For example, stored 8500 and new 8600 is
                            // new, while 8500 and 8500 is not.
                            val isPayloadChanged = previous.payload?.let { current ->
                                when {
                                    payload.versionCode != null && current.versionCode != null -> payload.versionCode > current.versionCode
                                    payload.versionCode != null && current.versionCode == null -> true
                                    else -> payload.info.version != current.info.version
                                }
                            } ?: true

                            // A new version always re-highlights the entry; the same version keeps
                            // the previous state's highlight.
                            val highlight = if (isPayloadChanged ) true else previous.shouldHighlightEntry

                            viewModel.prefs.savePayload(payload.info, highlight, now)
                            viewModel.state.update {
                                it.copy(
                                    isChecking = false,
                                    hasUpdate = true,
                                    isForceUpdate = force,
                                    shouldHighlightEntry = highlight,
                                    payload = payload,
                                    lastError = null,
                                    lastCheckedAt = now
                                )
                            }
                            // The prompt is emitted for background and user checks alike, carrying
                            // the force flag and the trigger.
                            viewModel.events.emit(UpdateState.ShowPrompt(payload, force, userTriggered))
                        }
                    }
                }
            } else {
                // A null or blank server error falls back to the generic message.
                val errorMessage = response.error?.takeIf { it.isNotBlank() } ?: "版本检查失败，请稍后重试"
                mapOf("status" to response.status, "error" to response.error)
                viewModel.prefs.savePayload(snapshot.payload?.info, snapshot.shouldHighlightEntry, now)
                viewModel.finishCheck(userTriggered, errorMessage, now)
            }
        }
    }

}
