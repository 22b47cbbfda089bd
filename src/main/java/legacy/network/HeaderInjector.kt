/*
 * OkHttp interceptor that asks an AuthHeaderProvider for headers based on each outgoing request
 * and sets them on a rebuilt copy before proceeding.
 */
package legacy.network

import app.network.AuthHeaderProvider
import okhttp3.Interceptor
import okhttp3.Response

internal class HeaderInjector(
    delegate: AuthHeaderProvider
) : Interceptor {

    private val delegate: AuthHeaderProvider = delegate

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val headers = delegate.headers(original)

        val builder = original.newBuilder()
        for ((name, value) in headers) {
            // header() replaces any existing value with the same name, and each value is converted
            // with toString().
            builder.header(name, value.toString())
        }

        return chain.proceed(builder.build())
    }
}
