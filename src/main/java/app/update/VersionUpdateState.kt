/*
 * A snapshot of update-check progress and result exposed through stateFlow; the defaults describe
 * an idle check with no update known.
 */
package app.update

data class VersionUpdateState(
    val isChecking: Boolean = false,
    val hasUpdate: Boolean = false,
    val isForceUpdate: Boolean = false,
    val shouldHighlightEntry: Boolean = false,
    val payload: VersionUpdatePayload? = null,
    val lastError: String? = null,
    val lastCheckedAt: Long = 0L,
)
