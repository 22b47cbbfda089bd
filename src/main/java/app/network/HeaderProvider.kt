package app.network

import okhttp3.Request

/**
 * Interface for providing request-scoped headers to OkHttp interceptors.
 */
interface HeaderProvider { fun headers(request: Request): LinkedHashMap<String, Any> }
