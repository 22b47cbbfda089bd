package app.vip2

/**
 * status is kept alongside the separate enabled flag.
 */
data class VipPrivilegeUiModel(
    val id: String,
    val title: String,
    val description: String,
    val status: PrivilegeStatus,
    val requiresVip: Boolean,
    val enabled: Boolean,
    val accessHint: String?,
)
