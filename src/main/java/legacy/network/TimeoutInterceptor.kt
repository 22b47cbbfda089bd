package legacy.network

import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Reads a per-request "time_out" header to change the chain's timeouts before the request
 * proceeds.
 */
class TimeoutInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        var chain = chain

        val timeoutStr: String? = request.headers["time_out"]
        val newHeaders: Headers.Builder = request.headers.newBuilder()
        newHeaders.removeAll("time_out")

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
                chain = chain.withConnectTimeout(time, TimeUnit.MILLISECONDS)
                    .withReadTimeout(time, TimeUnit.MILLISECONDS)
                    .withWriteTimeout(time, TimeUnit.MILLISECONDS)
            }
        }

        // newBuilder keeps the url, method, body and tags; only the headers are replaced.
        val newRequest = request.newBuilder().headers(newHeaders.build()).build()

        // The rebuilt request proceeds on the chain, which is replaced only when a valid timeout
        // was read.
        return chain.proceed(newRequest)
    }
}
