/*
 * Models the states of an update download as a closed set, so when expressions over UpdateState
 * can list every case.
 */
package app.update.ui

sealed interface UpdateState {
    object Idle : UpdateState

    /**
     * progress is an Int and the byte counts are Longs.
     */
    data class Downloading(
        val progress: Int,
        val downloadedBytes: Long,
        val totalBytes: Long,
    ) : UpdateState

    object Ready : UpdateState

    data class Failed(val message: String) : UpdateState

    object Cancelled : UpdateState

    data class PermissionRequired(val message: String) : UpdateState
}
