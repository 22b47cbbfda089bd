/*
 * Defines the outcomes of toggle and restart attempts, plus process-wide volatile timestamps and
 * an attempt counter on a singleton.
 */
package app.guide

object HealthResults {

    data class ToggleResult(
        val success: Boolean,
        val failureCause: String?,
    )

    data class RestartResult(
        val scheduled: Boolean,
        val failureCause: String?,
    )

    @Volatile
    var lastRestartTime = 0L

    @Volatile
    var lastToggleTime = 0L

    @Volatile
    var toggleAttempts = 0
}
