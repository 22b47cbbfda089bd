/*
 * Describes one tracked app entry with its selection, enabled and VIP flags, badge count, text and
 * optional color, and optional icon name.
 */
package app.notify.model

data class TrackedAppUiModel(
    val packageName: String,
    val displayName: String,
    val accountKey: String,
    val isSelected: Boolean,
    val isEnabled: Boolean,
    val withdrawBadge: Int,
    val iconResName: String?,
    val badgeColor: Long?,
    val badgeText: String,
    val isVipOnly: Boolean,
    val vipAccessible: Boolean
)
