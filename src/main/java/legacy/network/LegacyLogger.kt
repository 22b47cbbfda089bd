/*
 * Writes each HTTP logging line to the Android debug log under one fixed tag.
 */
package legacy.network

import android.util.Log
import okhttp3.logging.HttpLoggingInterceptor

internal object LegacyLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Log.d("LegacyNetwork", message)
    }
}
