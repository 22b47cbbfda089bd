package app.net.conn

import java.net.InetSocketAddress
import java.net.Proxy

class RouteSelector(private val address: http.Address,
    private val routeDatabase: routing.RouteDatabase,
    private val call: Call,
    private val eventListener: http.EventListener
) {
    private var proxies: List<Proxy> = emptyList()
    private var inetSocketAddresses: List<InetSocketAddress> = emptyList()

    private val postponedRoutes = mutableListOf<http.Route>()

    var nextProxyIndex: Int = 0

    init {
        resetNextProxy(address.url, address.proxy)
    }

    /**
     * This stays true while proxies remain or postponed routes wait, even after the proxy list is
     * exhausted.
     */
    operator fun hasNext(): Boolean = hasNextProxy() || postponedRoutes.isNotEmpty()

    private fun hasNextProxy() = nextProxyIndex < proxies.size

    private fun resetNextProxy(url: http.HttpUrl, proxy: Proxy?) {
        fun selectProxies() {
            // An explicit proxy is used alone. A URI without a host, or a selector returning null
            // or empty, falls back to NO_PROXY, so proxies is never empty.
            val proxiesOrNull = if (proxy != null) {
                listOf(proxy)
            } else {
                val uri = url.toUri()
                if (uri.host == null) {
                    util.Util.immutableListOf(Proxy.NO_PROXY)
                } else {
                    val proxiesOrNull = address.proxySelector.select(uri)
                    if (proxiesOrNull == null || proxiesOrNull.isEmpty()) {
                        util.Util.immutableListOf(Proxy.NO_PROXY)
                    } else {
                        util.Util.toImmutableList(proxiesOrNull)
                    }
                }
            }

            this.proxies = proxiesOrNull

            // Restarts iteration at the first proxy.
            nextProxyIndex = 0
        }

        selectProxies()
    }

    class Selection(val routes: List<http.Route>) {
        private var nextRouteIndex = 0

        operator fun hasNext(): Boolean = nextRouteIndex < routes.size
    }
}
