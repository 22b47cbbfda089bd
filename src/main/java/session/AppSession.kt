package session

import app.vip3.VipAutoRefreshManager
import logout.LogoutUseCase
import membership.MembershipRepositoryImpl
import membership.SessionRepositoryImpl

/**
 * 登录会话与会员的应用级单例，由 DatabaseInitializer 在启动时构建。
 */
object AppSession {
    /**
     * Volatile so a flag written on one thread is seen by readers on other threads. Set last by
     * DatabaseInitializer, after every repository below is assigned.
     */
    @Volatile
    var initialized = false

    val lock = Any()

    lateinit var sessionRepository: SessionRepositoryImpl
    lateinit var membershipRepository: MembershipRepositoryImpl
    lateinit var vipAutoRefreshManager: VipAutoRefreshManager
    lateinit var logoutUseCase: LogoutUseCase

    /**
     * @throws IllegalStateException 如果尚未初始化
     */
    fun ensureInitialized() {
        check(initialized) { "AppSession not initialized. Call initialize(context) first." }
    }
}
