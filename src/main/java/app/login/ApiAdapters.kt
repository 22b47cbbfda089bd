package app.login

import android.content.Context
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.talmevo.antiwithdraw.network.model.LoginSuccess

/**
 * Moshi adapters the network layer shares, with the application context they are used in.
 * The login adapter reads the stored user info (SpKeyUserInfo) for the auth headers.
 */
class ApiAdapters(val context: Context, moshi: Moshi) {
    val loginSuccessAdapter: Lazy<JsonAdapter<LoginSuccess>> = lazy { moshi.adapter(LoginSuccess::class.java) }
}
