package app.addapp

/**
 * badgeText is always required, while iconResName and badgeColor may be null.
 */
data class AddAppItemUiModel(
    val packageName: String,
    val displayName: String,
    val isEnabled: Boolean,
    val sortOrder: Int,
    val iconResName: String?,
    val badgeColor: Long?,
    val badgeText: String,
    val isVipOnly: Boolean,
    val vipAccessible: Boolean,
    val isCustom: Boolean,
    val canModify: Boolean
)
