/*
 * Stores login results in private shared preferences and mirrors them into a state flow of
 * PermissionSummary. At construction the flow is seeded from the stored JSON profile, nickname and
 * login flag. saveLogin writes all three and then publishes the new session. logout keeps the
 * cached profile and nickname, clears everything else and sets the flag false. Every session is
 * built through buildSession, which turns relative avatar paths into full URLs.
 */
package membership

import android.content.Context
import android.util.Log
import androidx.core.content.edit
import app.reminder.store.DefaultDispatchers
import com.talmevo.antiwithdraw.network.model.LoginSuccess
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import model.PermissionSummary

class SessionRepositoryImpl(
    context: Context,
    moshi: Moshi,
    private val dispatchers: DefaultDispatchers,
    private val baseUrl: String,
) : SessionRepository {
    private val preferences = context.applicationContext.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
    private val loginAdapter: JsonAdapter<LoginSuccess> = moshi.adapter(LoginSuccess::class.java)
    /**
     * This must stay after preferences and loginAdapter, because readSession uses both while the
     * object is being constructed.
     */
    private val sessionState = MutableStateFlow(readSession())
    override val sessionFlow: StateFlow<PermissionSummary> = sessionState.asStateFlow()

    override val session: PermissionSummary
        get() = sessionState.value

    override suspend fun saveLogin(success: LoginSuccess) = withContext(dispatchers.io) {
        preferences.edit {
            putString("SpKeyUserInfo", loginAdapter.toJson(success))
            // The name is used only when nick is null, so a blank nick is still stored here.
            putString("keyUserName", success.nick ?: success.name)
            putBoolean("keyLogin", true)
        }
        sessionState.value = success.toSession(isLoggedIn = true)
    }

    override suspend fun logout() = withContext(dispatchers.io) {
        // The profile and nickname are read before clear() so they survive it. The token inside
        // the profile survives too, but readSession still reports logged out because the flag is
        // false.
        val profileCache = preferences.getString("SpKeyUserInfo", "").orEmpty()
        val nickname = preferences.getString("keyUserName", "").orEmpty()
        preferences.edit {
            clear()
            putString("SpKeyUserInfo", profileCache)
            putString("keyUserName", nickname)
            putBoolean("keyLogin", false)
        }
        sessionState.value = PermissionSummary(token = "", nickname = "", avatarUrl = "", isLoggedIn = false)
    }

    private fun readSession(): PermissionSummary {
        val cache = preferences.getString("SpKeyUserInfo", "").orEmpty()
        val baseNickname = preferences.getString("keyUserName", "").orEmpty()
        Log.d("SessionRepository", "读取登录状态: raw.isBlank=${cache.isBlank()}, baseNickname=$baseNickname")

        return if (cache.isBlank()) {
            val hasLogin = preferences.getBoolean("keyLogin", false)
            Log.d("SessionRepository", "无缓存数据，SP_KEY_LOGIN=$hasLogin")
            // With no cached profile, a true flag alone gives a logged-in session with no token
            // and only the stored nickname.
            if (hasLogin)
                buildSession(
                    token = "",
                    nickname = baseNickname,
                    avatar = "",
                    isLoggedIn = true
                )
            else PermissionSummary(token = "", nickname = "", avatarUrl = "", isLoggedIn = false)

        }
        else {
            // Unparseable JSON and a null adapter result both give a logged-out session, whatever
            // the flag says.
            val parsed = runCatching { loginAdapter.fromJson(cache) }.getOrNull()
                ?: return PermissionSummary(token = "", nickname = "", avatarUrl = "", isLoggedIn = false)
            // The nickname comes from nick first, then the stored nickname, then name, and each
            // one is skipped when blank.
            val nickname = parsed.nick.orEmpty().ifBlank { baseNickname.ifBlank { parsed.name.orEmpty() } }
            val token = parsed.token.orEmpty()
            val avatar = parsed.headimg.orEmpty()
            val hasLogin = preferences.getBoolean("keyLogin", false)
            // Both the flag and a non-blank token are required, so a true flag with a blank token
            // still gives false.
            val isLoggedIn = hasLogin && token.isNotBlank()
            Log.d("SessionRepository", "有缓存数据，SP_KEY_LOGIN=$hasLogin, token.isNotBlank=${token.isNotBlank()}, 最终登录状态=$isLoggedIn")
            buildSession(token, nickname, avatar, isLoggedIn)
        }
    }

    private fun LoginSuccess.toSession(isLoggedIn: Boolean) = buildSession(
        token = token.orEmpty(),
        nickname = nick.orEmpty().ifBlank { name.orEmpty() },
        avatar = headimg.orEmpty(),
        isLoggedIn = isLoggedIn
    )

    private fun buildSession(token: String, nickname: String, avatar: String, isLoggedIn: Boolean): PermissionSummary {
        val fullAvatarUrl = if (avatar.isBlank()) ""
        else if (avatar.startsWith("http")) avatar
        else "${baseUrl.substringBeforeLast('/')}${if (avatar.startsWith("/")) avatar else "/$avatar"}"
        return PermissionSummary(
            token = token,
            nickname = nickname,
            avatarUrl = fullAvatarUrl,
            isLoggedIn = isLoggedIn,
        )
    }
}
