/*
 * Defines each recovery event with a fixed type tag, a message built from its constructor values
 * and a severity. RecoveryLogger.logEvent reads only these three base properties, so it writes
 * every event the same way without knowing the subclass. Every subclass carries one value, except
 * RestartDenied, which carries a reason and a detail.
 */
package app.guide

sealed class RecoveryEvent(
    val type: String,
    val message: String,
    val severity: Int  // 1, 2 or 3; picks the log call in RecoveryLogger.logEvent
) {
    data class DisconnectReceived(
        val interval: Long
    ) : RecoveryEvent(
        type = "DISCONNECT",
        message = "onListenerDisconnected interval=${interval}ms",
        severity = 2
    )

    data class RecoveryAllowed(
        val attempt: Int
    ) : RecoveryEvent(
        type = "ALLOWED",
        message = "Recovery allowed attempt=$attempt",
        severity = 1
    )

    data class RecoveryThrottled(
        val remaining: Long
    ) : RecoveryEvent(
        type = "THROTTLED",
        message = "Recovery throttled remaining=${remaining}ms",
        severity = 1
    )

    data class RecoveryBlocked(
        val resetAt: Long
    ) : RecoveryEvent(
        type = "BLOCKED",
        message = "Recovery blocked resetAt=$resetAt",
        severity = 3
    )

    data class RebindAttempted(
        val success: Boolean
    ) : RecoveryEvent(
        type = "REBIND",
        message = "requestRebind success=$success",
        severity = 1
    )

    data class ToggleAttempted(
        val success: Boolean
    ) : RecoveryEvent(
        type = "TOGGLE",
        message = "toggleComponent success=$success",
        severity = if (success) 1 else 3
    )

    data class ToggleThrottled(
        val elapsed: Long
    ) : RecoveryEvent(
        type = "TOGGLE_THROTTLED",
        message = "toggleComponent throttled elapsed=${elapsed}ms",
        severity = 1
    )

    data class RestartScheduled(
        val delay: Long
    ) : RecoveryEvent(
        type = "RESTART",
        message = "scheduleServiceRestart delay=${delay}ms",
        severity = 2
    )

    /**
     * Reason and detail go into the message verbatim, so reason "x" and detail "y" give "Restart
     * denied reason=x detail=y".
     */
    data class RestartDenied(
        val reason: String,
        val detail: String
    ) : RecoveryEvent(
        type = "RESTART_DENIED",
        message = "Restart denied reason=$reason detail=$detail",
        severity = 2
    )
}
