/*
 * These are the failure events the repository publishes, each carrying the Throwable that caused
 * it.
 */
package flashlight.settings

sealed class SettingsState {
    data class Corrupted(
        val cause: Throwable,
    ) : SettingsState()

    data class SaveFailed(
        val cause: Throwable,
    ) : SettingsState()

    data class StreamFailed(
        val cause: Throwable,
    ) : SettingsState()
}
