/*
 * Snapshot of the persistence alert: pending issue count plus details of the latest issue and
 * recovery.
 */
package app.guide

data class PersistenceStatus(
    val alertActive: Boolean = false,
    val pendingIssueCount: Int = 0,
    val lastIssueAt: Long? = null,
    val lastIssuePackage: String? = null,
    val lastIssueReason: String? = null,
    val lastRecoveryAt: Long? = null
)
