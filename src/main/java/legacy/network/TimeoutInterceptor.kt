package legacy.network

import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import la.Headers
import la.Interceptor
import la.Request
import la.Response
import qa.RealInterceptorChain

/**
 * Reads a per-request "time_out" header to change the chain's timeouts before the request
 * proceeds.
 */
class TimeoutInterceptor : Interceptor {
    override fun intercept(chain: RealInterceptorChain): Response {
        val request: Request = chain.request()
        var chain = chain

        val timeoutStr: String? = request.headers["time_out"]
        val mutableTags: MutableMap<Class<*>, Any> =
            if (request.tags.isEmpty()) LinkedHashMap() else request.tags.toMutableMap()
        val newHeaders: Headers.Builder = request.headers.newBuilder()
        newHeaders.e("time_out")

        // a positive "time_out" header value, in milliseconds, is applied to the chain
        if (timeoutStr != null) {
            var millis: Long? = timeoutStr.toLongOrNull()
            // Zero and negative values are treated like unparsable text, so "0", "-5" or "abc"
            // leave the chain unchanged.
            if (millis != null && millis <= 0L) millis = null
            if (millis != null) {
                // The same millisecond value goes to all three calls, so "time_out: 1500" passes
                // 1500 to each.
                val time: Int = millis.toInt()
                chain = chain.d(time, TimeUnit.MILLISECONDS)
                    .e(time, TimeUnit.MILLISECONDS)
                    .f(time, TimeUnit.MILLISECONDS)
            }
        }

        // Tags keep insertion order in an unmodifiable copy; no tags become a shared empty map.
        val tags: Map<Class<*>, Any> =
            if (mutableTags.isEmpty()) emptyMap() else Collections.unmodifiableMap(LinkedHashMap(mutableTags))

        val newRequest = Request(
            url = request.url,
            method = request.method,
            headers = newHeaders.build(),
            body = request.body,
            tags = tags
        )

        // The rebuilt request proceeds on the chain, which is replaced only when a valid timeout
        // was read.
        return chain.proceed(newRequest)
    }
}
