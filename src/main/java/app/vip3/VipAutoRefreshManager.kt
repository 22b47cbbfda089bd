package app.vip3

import android.content.Context
import app.reminder.store.DefaultDispatchers
import level.MemberLevel
import membership.MembershipRepository

/**
 * 会员状态自动刷新：到期时间已过的 VIP 状态立即从服务器刷新，其余情况最多每 30 分钟刷新一次。
 */
class VipAutoRefreshManager(
    private val membershipRepository: MembershipRepository,
    context: Context,
    private val dispatchers: DefaultDispatchers,
) {
    @Volatile
    private var lastAttemptAt = 0L

    /**
     * A failed refresh (offline, not logged in) is swallowed and keeps the current state; it still
     * counts as an attempt, so the next one waits for the interval.
     */
    suspend fun refreshIfDue() {
        val now = System.currentTimeMillis()
        val state = membershipRepository.membership
        val lapsed = state.level == MemberLevel.VIP && state.expireAt != null && state.expireAt <= now
        if (!lapsed && now - lastAttemptAt < REFRESH_INTERVAL_MILLIS) return
        lastAttemptAt = now
        runCatching { membershipRepository.refreshMembership() }
    }

    private companion object {
        const val REFRESH_INTERVAL_MILLIS = 30 * 60 * 1000L
    }
}
