/*
 * Failure kinds emitted on the repository's events flow: corrupted file, failed save, failed read
 * stream.
 */
package app.reminder2

sealed class SettingsFailure {
    data class Corrupted(
        val cause: Throwable,
    ) : SettingsFailure()

    data class SaveFailed(
        val cause: Throwable,
    ) : SettingsFailure()

    data class StreamFailed(
        val cause: Throwable,
    ) : SettingsFailure()
}
