package logout

import androidx.room.RoomDatabase
import app.reminder.store.DefaultDispatchers
import kotlinx.coroutines.withContext
import membership.MembershipRepository
import membership.SessionRepository

/**
 * 退出登录与注销账号。
 */
class LogoutUseCase(
    private val sessionRepository: SessionRepository,
    private val membershipRepository: MembershipRepository,
    private val database: RoomDatabase,
    private val dispatchers: DefaultDispatchers,
) {
    /**
     * 退出登录：清除登录信息与本地会员缓存。
     */
    suspend fun logout() {
        sessionRepository.logout()
        // MembershipRepositoryImpl.saveLogin clears the cached membership and publishes FREE.
        membershipRepository.saveLogin()
    }

    /**
     * 注销账号：退出登录，并清空本地消息记录（数据库中的全部表）。
     */
    suspend fun execute() {
        logout()
        withContext(dispatchers.io) { database.clearAllTables() }
    }
}
