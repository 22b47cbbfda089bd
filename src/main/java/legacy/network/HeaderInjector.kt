package legacy.network

import app.network.AuthHeaderProvider
import app.network.DefaultAuthHeaderProvider
import la.Interceptor
import la.Request
import la.Response
import qa.RealInterceptorChain

/**
 * Each header the delegate returns is applied to a builder seeded from the original request, and
 * the built copy proceeds.
 */
internal class HeaderInjector(
    delegate: DefaultAuthHeaderProvider
) : Interceptor {

    private val delegate: AuthHeaderProvider = delegate

    override fun intercept(chain: RealInterceptorChain): Response {
        val original = chain.request()
        // Headers are computed per request from the incoming request itself.
        val headers = delegate.headers(original)

        val builder = Request.Builder(original)
        for ((name, value) in headers) {
            builder.c(name, value)
        }

        return chain.proceed(builder.build())
    }
}
