package membership

import kotlinx.coroutines.flow.StateFlow
import model.DiscoverItem

/**
 * 会员仓储：当前会员状态（membership / membershipFlow）、清除缓存（saveLogin）与从服务器刷新
 * （refreshMembership）。SolvaVelManager 以 LegacySessionSource 的名字读取同一状态。
 */
interface MembershipRepository : LegacySessionSource {
    val membershipFlow: StateFlow<DiscoverItem>
    val membership: DiscoverItem

    override val session: DiscoverItem get() = membership
    override val sessionFlow: StateFlow<DiscoverItem> get() = membershipFlow
}

/** 个人页与发现页以这两个名字使用会员仓储。 */
typealias MembershipProvider = MembershipRepository
typealias MembershipDataSource = MembershipRepository
