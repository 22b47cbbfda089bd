/*
 * Tracks the proxies to try for an address. The constructor fills the proxy list and resets the
 * index. hasNext stays true while proxies remain or routes were postponed. Selection wraps a fixed
 * route list with its own cursor.
 */
package app.net.conn

import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.internal.connection.RouteDatabase
import okhttp3.internal.immutableListOf
import okhttp3.internal.toImmutableList

class RouteSelector(private val address: okhttp3.Address,
    private val routeDatabase: RouteDatabase,
    private val call: Call,
    private val eventListener: okhttp3.EventListener
) {
    private var proxies: List<Proxy> = emptyList()
    private var inetSocketAddresses: List<InetSocketAddress> = emptyList()

    private val postponedRoutes = mutableListOf<okhttp3.Route>()

    var nextProxyIndex: Int = 0

    init {
        resetNextProxy(address.url, address.proxy)
    }

    operator fun hasNext(): Boolean = hasNextProxy() || postponedRoutes.isNotEmpty()

    private fun hasNextProxy() = nextProxyIndex < proxies.size

    private fun resetNextProxy(url: okhttp3.HttpUrl, proxy: Proxy?) {
        fun selectProxies() {
            // An explicit proxy on the address wins; otherwise a URI without a host, or a selector
            // returning null or nothing, falls back to a single NO_PROXY entry.
            val proxiesOrNull = if (proxy != null) {
                listOf(proxy)
            } else {
                val uri = url.toUri()
                if (uri.host == null) {
                    immutableListOf(Proxy.NO_PROXY)
                } else {
                    val proxiesOrNull = address.proxySelector.select(uri)
                    if (proxiesOrNull == null || proxiesOrNull.isEmpty()) {
                        immutableListOf(Proxy.NO_PROXY)
                    } else {
                        proxiesOrNull.toImmutableList()
                    }
                }
            }

            this.proxies = proxiesOrNull

            // Each reselection restarts iteration from the first proxy.
            nextProxyIndex = 0
        }

        selectProxies()
    }

    class Selection(val routes: List<okhttp3.Route>) {
        private var nextRouteIndex = 0

        /**
         * True until the cursor passes the last route, so an empty list yields false at once.
         */
        operator fun hasNext(): Boolean = nextRouteIndex < routes.size
    }
}
