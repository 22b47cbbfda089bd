package app.network

/**
 * Timeouts are in milliseconds, each defaulting to 30 seconds; logging is off by default.
 */
data class NetworkConfig(
    val baseUrl: String = "https://api.example:8000/",
    val connectTimeoutMillis: Long = 30_000L,
    val readTimeoutMillis: Long = 30_000L,
    val writeTimeoutMillis: Long = 30_000L,
    val enableLogging: Boolean = false
)
