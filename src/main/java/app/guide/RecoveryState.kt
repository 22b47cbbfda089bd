/*
 * Models a closed set of recovery results: Idle, Completed with the stage reached and an optional
 * detail, or ManualRequired.
 */
package app.guide

sealed class RecoveryState {
    object Idle : RecoveryState()

    data class Completed(
        val stage: RecoveryStage,
        val detail: String?,
    ) : RecoveryState()

    data class ManualRequired private constructor(
        val reason: FailureReason,
        val detail: String?,
    ) : RecoveryState() {
        /**
         * This is the only public constructor, so each ManualRequired built this way has reason
         * MANUAL_RECOVERY_REQUIRED and callers pass just the detail.
         */
        constructor(detail: String?) : this(FailureReason.MANUAL_RECOVERY_REQUIRED, detail)
    }
}
