/*
 * Records a capability's support flag, last check time and last failure cause, all null by
 * default.
 */
package app.guide

data class CapabilitySnapshot(
    val supported: Boolean? = null,
    val lastCheckedAt: Long? = null,
    val lastFailureCause: String? = null
)
