/*
 * Stores a successful login as JSON under the user-info key, sets the logged-in flag and display
 * name, and only then publishes a new session state built from the token, name and avatar.
 */
package membership

import androidx.core.content.edit
import com.talmevo.antiwithdraw.network.model.LoginSuccess

/**
 * 保存用户登录成功后的认证信息到本地存储
 * 并更新会话状态
 *
 * @param loginSuccess 登录成功后的用户信息
 */
class SaveLoginAction(private val loginSuccess: LoginSuccess, private val repository: SessionRepositoryImpl) {

    suspend operator fun invoke() {
        // A blank or missing nick falls back to name, and if both are absent the stored name is
        // empty.
        val rawNick = loginSuccess.nick.orEmpty().ifBlank {
            loginSuccess.name.orEmpty()
        }
        val json = repository.loginAdapter.toJson(loginSuccess)
        repository.preferences.edit {
            putString("SpKeyUserInfo", json)
            putBoolean("keyLogin", true)
            putString("keyUserName", rawNick)
        }
        repository.sessionState.value = repository.buildSessionState(
            loginSuccess.token.orEmpty(),
            rawNick,
            loginSuccess.headimg.orEmpty(),
            true
        )
    }
}
