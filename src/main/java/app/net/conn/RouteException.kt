/*
 * Carries the first route IOException as cause and tracks the latest one.
 */
package app.net.conn

import java.io.IOException

class RouteException(cause: IOException) : RuntimeException(cause) {
    val firstException: IOException = cause
    var lastException: IOException = cause
}
