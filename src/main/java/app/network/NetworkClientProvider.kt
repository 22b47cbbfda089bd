package app.network

import api.ApiService
import com.squareup.moshi.Moshi
import java.util.concurrent.TimeUnit
import legacy.network.HeaderInjector
import legacy.network.LegacyNetworkInterceptor
import legacy.network.TimeoutInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Holds the network layer singletons: configuration, Moshi, the HTTP client
 * and the API service.
 */
internal object NetworkClientProvider {
    
    internal val LOCK = Any()
    
    /**
     * Volatile so a flag written on one thread is seen by getters on other threads.
     */
    @Volatile
    internal var initialized = false
    internal lateinit var httpClient: OkHttpClient
    internal lateinit var moshi: Moshi

    internal lateinit var retrofit: Retrofit
    
    internal lateinit var antiWithdrawService: ApiService

    
    /**
     * Must be assigned before createHttpClient, which reads it for timeouts and logging; nothing
     * here checks it.
     */
    lateinit var config: NetworkConfig

    /**
     * Returns the initialized Moshi instance.
     * 
     * @throws IllegalStateException if not initialized
     */
    fun getMoshi(): Moshi {
        // Fails with a clear message instead of the lateinit access error on moshi.
        check(initialized) { "NetworkClientProvider not initialized. Call initialize(context) first." }
        return moshi
    }

    /**
     * Returns the AntiWithdraw API service.
     * 
     * @throws IllegalStateException if not initialized
     */
    fun getAntiWithdrawService(): ApiService {
        check(initialized) { "NetworkClientProvider not initialized. Call initialize(context) first." }
        return antiWithdrawService
    }

    
    /**
     * Creates and configures the HTTP client.
     */
    fun createHttpClient(headerProvider: AuthHeaderProvider): OkHttpClient {
        // Interceptors run in the order added: header injection first, then timeout, then logging.
        val builder = OkHttpClient.Builder()
            .connectTimeout(config.connectTimeoutMillis, TimeUnit.MILLISECONDS)
            .readTimeout(config.readTimeoutMillis, TimeUnit.MILLISECONDS)
            .writeTimeout(config.writeTimeoutMillis, TimeUnit.MILLISECONDS)
            .addInterceptor(HeaderInjector(headerProvider))
            .addInterceptor(TimeoutInterceptor())
            .addInterceptor(LegacyNetworkInterceptor(config.enableLogging))
        
        return builder.build()
    }
}
