/*
 * Result of a recovery attempt check: allowed with its attempt number, or throttled or blocked.
 */
package app.guide

sealed class AttemptDecision {
    data class Allowed(val attempt: Int) : AttemptDecision()
    sealed class Denied : AttemptDecision() {
        data class Throttled(val remaining: Long) : Denied()
        data class Blocked(val resetAt: Long) : Denied()
    }
}
