/*
 * States of a recovery circuit: idle, active with a count against maxCount until windowResetAt,
 * throttled with time remaining, or blocked until resetAt.
 */
package app.guide

sealed class CircuitState {
    object Idle : CircuitState()
    data class ACTIVE(
        val count: Int,
        val maxCount: Int = 3,
        val windowResetAt: Long
    ) : CircuitState()
    data class THROTTLED(
        val remaining: Long,
        val lastAttempt: Long
    ) : CircuitState()
    data class BLOCKED(
        val resetAt: Long,
        val attemptCount: Int
    ) : CircuitState()
}
