/*
 * Snapshot of the notification, posting and battery-optimization grants, plus when and from which
 * RebindSource they were last checked.
 */
package app.guide

data class PermissionStatus(
    val notificationGranted: Boolean = false,
    val postGranted: Boolean = true,
    val batteryOptimizationIgnored: Boolean = false,
    val notificationGrantedSince: Long? = null,
    val lastCheckedAt: Long? = null,
    val lastCheckedSource: RebindSource? = null
)
