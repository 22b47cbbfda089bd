/*
 * Combines permission, listener, persistence, summary, guide and failure-stat parts into one
 * immutable snapshot, each with a default value.
 */
package app.guide

import guide.FailureStats

data class NotificationHealthState(
    val permission: PermissionStatus = PermissionStatus(),
    val listener: ListenerStatus = ListenerStatus(),
    val persistence: PersistenceStatus = PersistenceStatus(),
    val summary: SummaryStatus = SummaryStatus(),
    val guides: GuideInfo = GuideInfo(),
    val failureStats: FailureStats = FailureStats()
)
