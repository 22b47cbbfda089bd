/*
 * Removes the stored user info, marks the login flag false with an empty user name, then publishes
 * an empty, logged-out SessionState.
 */
package membership

import androidx.core.content.edit
import model.SessionState

/**
 * 用户登出操作，清除本地存储的认证信息
 */
class LogoutAction(private val repository: SessionRepositoryImpl) {

    suspend operator fun invoke() {
        repository.preferences.edit {
            remove("SpKeyUserInfo")
            putBoolean("keyLogin", false)
            putString("keyUserName", "")
        }
        repository.sessionState.value = SessionState("", "", "", false)
    }
}
