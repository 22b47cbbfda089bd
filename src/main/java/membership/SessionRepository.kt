/*
 * Contract for holding the current login session as a snapshot and an observable flow, updated by
 * login and logout.
 */
package membership

import com.talmevo.antiwithdraw.network.model.LoginSuccess
import kotlinx.coroutines.flow.StateFlow
import model.PermissionSummary

interface SessionRepository {
    val session: PermissionSummary
    val sessionFlow: StateFlow<PermissionSummary>

    suspend fun saveLogin(success: LoginSuccess)
    suspend fun logout()
}
