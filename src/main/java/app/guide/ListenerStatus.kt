/*
 * Holds one immutable snapshot of a listener's rebind history, liveness, failure reason and
 * recovery progress, plus capability checks for remote toggling and exact alarms.
 */
package app.guide

/**
 * With no arguments the value means nothing is recorded yet: times and causes are null, flags
 * false, recovery IDLE, snapshots empty.
 */
data class ListenerStatus(
    val lastRebindAt: Long? = null,
    val lastRebindSource: RebindSource? = null,
    val lastRebindSuccess: Boolean = false,
    val usedComponentToggle: Boolean = false,
    val lastCaptureAt: Long? = null,
    val serviceAlive: Boolean = false,
    val bindFailed: Boolean = false,
    val failureReason: FailureReason? = null,
    val failureUpdatedAt: Long? = null,
    val recoverStage: RecoveryStage = RecoveryStage.IDLE,
    val recoverInProgress: Boolean = false,
    val recoverDetail: String? = null,
    val remoteToggleCapability: CapabilitySnapshot = CapabilitySnapshot(),
    val exactAlarmCapability: CapabilitySnapshot = CapabilitySnapshot()
)
