/*
 * Delegates every call to an HttpLoggingInterceptor that writes through LegacyLogger. When secure
 * is true, headers and bodies are logged; otherwise nothing is logged.
 */
package legacy.network

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

internal class LegacyNetworkInterceptor(
    secure: Boolean
) : Interceptor {

    private val client = HttpLoggingInterceptor(LegacyLogger).apply {
        level = if (secure) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
    }

    override fun intercept(chain: Interceptor.Chain): Response =
        client.intercept(chain)
}
