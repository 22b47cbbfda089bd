package app.profile

/**
 * 个人页分组中的一行：文字、是否显示红点、点击动作。
 */
data class ProfileItem(
    val label: String,
    val showBadge: Boolean,
    val onClick: () -> Unit,
)
