/*
 * Builds the headers for each request: two fixed app headers, plus app_token when the stored user
 * info parses to a non-blank token. The request argument is not read; the values come from the
 * channel lookup and the app's private shared preferences named after its package.
 */
package app.network

import android.content.Context
import app.channel.ChannelUtils
import app.login.ApiAdapters
import okhttp3.Request

/**
 * Provider for the app type, the channel and, when a user is stored, the login token headers.
 */
internal class AuthHeaderProvider(
    private val context: Context,
    private val appComponents: ApiAdapters
) : HeaderProvider {
    override fun headers(request: Request): LinkedHashMap<String, Any> {
        val appChannel = ChannelUtils.getChannel(context)
        // A linked map keeps insertion order: app_type, app_channel, then app_token.
        val headers = linkedMapOf<String, Any>(
            "app_type" to "message",
            "app_channel" to appChannel
        )
        
        val sharedPrefs = appComponents.context.getSharedPreferences(
            appComponents.context.packageName, 
            Context.MODE_PRIVATE
        )
        val spKeyUserInfo = "SpKeyUserInfo"
        val userInfoStr = sharedPrefs.getString(spKeyUserInfo, "") ?: ""

        // Add token if available
        val token = if (!userInfoStr.isBlank()) {
            // Any failure while parsing the stored JSON yields no token instead of failing the
            // request.
            try {
                val loginSuccess = appComponents.loginSuccessAdapter.value.fromJson(userInfoStr)
                loginSuccess?.token ?: ""
            } catch (e: Throwable) {
                ""
            }
        } else {
            ""
        }
        
        if (!token.isBlank()) {
            headers["app_token"] = token
        }
        
        return headers
    }
}
