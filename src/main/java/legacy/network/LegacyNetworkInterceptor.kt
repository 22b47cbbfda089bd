package legacy.network

import la.Interceptor
import la.Response
import qa.RealInterceptorChain
import xa.HttpLoggingInterceptor

internal class LegacyNetworkInterceptor(
    secure: Boolean
) : Interceptor {

    private val client = HttpLoggingInterceptor().apply {
        // The level depends only on the flag passed at construction.
        level = if (secure) 4 else 1
    }

    /**
     * Every call is forwarded unchanged to the logging interceptor.
     */
    override fun intercept(chain: RealInterceptorChain): Response =
        client.intercept(chain)
}
