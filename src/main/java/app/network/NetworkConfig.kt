package app.network

/**
 * Timeouts are in milliseconds, each defaulting to 30 seconds; logging is off by default.
 * The base URL is the system property [BASE_URL_PROPERTY] when set (a run or test against the
 * local stand-in of the API on this machine), otherwise the placeholder.
 */
data class NetworkConfig(
    val baseUrl: String = System.getProperty(BASE_URL_PROPERTY) ?: "https://api.example:8000/",
    val connectTimeoutMillis: Long = 30_000L,
    val readTimeoutMillis: Long = 30_000L,
    val writeTimeoutMillis: Long = 30_000L,
    val enableLogging: Boolean = false
) {
    companion object {
        /** System property that points the base URL at another server, e.g. http://127.0.0.1:8080/ */
        const val BASE_URL_PROPERTY = "antiwithdraw.api.baseUrl"
    }
}
