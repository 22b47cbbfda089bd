/*
 * Builds the shared network stack once and stores it in NetworkClientProvider. The pieces are the
 * config, a Moshi instance with KotlinJsonAdapterFactory, an HTTP client that adds auth headers, a
 * Retrofit instance with a Moshi converter, and the ApiService proxy. The other initializers read
 * these values, so this one runs before them.
 */
package app.startup

import android.content.Context
import app.login.ApiAdapters
import app.network.AuthHeaderProvider
import app.network.NetworkClientProvider
import app.network.NetworkConfig
import api.ApiService
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * NetworkClientProvider 初始化器
 * 创建Retrofit和OkHttpClient
 */
class RetrofitInitializer(private val context: Context) :
	() -> Unit {
	override fun invoke() {
		// This runs on every call, even when the check below returns at once.
		val config = NetworkConfig()
		if (NetworkClientProvider.initialized) return
		synchronized(NetworkClientProvider.LOCK) {
			if (NetworkClientProvider.initialized) return
			NetworkClientProvider.config = config
			NetworkClientProvider.moshi =
				Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

			// Moshi is assigned above because the adapters, and through them the auth header
			// provider, are built with it.
			val adapters = ApiAdapters(context.applicationContext, NetworkClientProvider.moshi)
			val authHeaderProvider =
				AuthHeaderProvider(context.applicationContext, adapters)
			NetworkClientProvider.httpClient = NetworkClientProvider.createHttpClient(
					headerProvider = authHeaderProvider
				)

			// The base URL comes from the config stored above. Retrofit.Builder.baseUrl throws
			// IllegalArgumentException if the URL cannot be parsed or has a path without a
			// trailing slash.
			val newBuilder = Retrofit.Builder()
				.baseUrl(NetworkClientProvider.config.baseUrl)
				.client(NetworkClientProvider.httpClient)
				.addConverterFactory(MoshiConverterFactory.create(NetworkClientProvider.moshi))
			NetworkClientProvider.retrofit =
				newBuilder.build()

			NetworkClientProvider.antiWithdrawService =
					NetworkClientProvider.retrofit.create(ApiService::class.java)

			// Set last, so a failure in any step above leaves the provider open to a full retry.
			NetworkClientProvider.initialized = true
		}
	}
}
