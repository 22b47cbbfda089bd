package model

/**
 * 会员状态快照，由 MembershipRepositoryImpl.computeState 计算。
 *
 * @param level 等级：1 = FREE，2 = VIP（见 level.MemberLevel）
 * @param expireAt 按时长购买的会员到期时间（毫秒），无则为 null
 * @param isActive 会员当前是否生效
 * @param hasPurchased 是否有购买记录
 * @param isExpired 有购买记录但已不生效
 * @param syncedAt 上次从服务器同步的时间（毫秒），未同步为 null
 */
data class DiscoverItem(
    val level: Int,
    val expireAt: Long?,
    val isActive: Boolean,
    val hasPurchased: Boolean,
    val isExpired: Boolean,
    val syncedAt: Long?
)
