/*
 * Builds the UpgradeManager held by UpgradeManagerProvider once. It combines the API service, the
 * dispatcher provider, UpgradePrefs backed by the shared Moshi, and the Retrofit base URL as a
 * string.
 */
package app.startup

import android.content.Context
import app.network.NetworkClientProvider
import app.provider.AppRepositoryProvider
import app.update.UpgradeManager
import app.update.UpgradeManagerProvider
import app.update.UpgradePrefs

/**
 * UpgradeManagerProvider 初始化器
 */
class NetworkClientInitializer(private val context: Context) : () -> Unit {

	override fun invoke() {
		// let is inline, so the return statements inside it leave invoke itself.
		UpgradeManagerProvider.let { provider ->
			if (provider.initialized) return
			synchronized(provider.lock) {
				if (provider.initialized) return
				val apiService = NetworkClientProvider.getAntiWithdrawService()
				val dispatcherProvider = AppRepositoryProvider.getDispatcherProvider()
				val prefs = UpgradePrefs(
					context.applicationContext,
					NetworkClientProvider.getMoshi()
				)
				// The getters above run before this check, so it only guards the direct read of
				// retrofit below.
				if (!NetworkClientProvider.initialized) {
					throw IllegalStateException("NetworkClientProvider not initialized. Call initialize(context) first.")
				}
				val baseUrl = NetworkClientProvider.retrofit.baseUrl().toString()
				provider.manager = UpgradeManager(
					api = apiService,
					prefs = prefs,
					dispatcherProvider = dispatcherProvider,
					baseUrl = baseUrl
				)
				// The flag is set after the manager is assigned, so a failure above means the next
				// call tries again.
				provider.initialized = true
			}
		}
	}
}
