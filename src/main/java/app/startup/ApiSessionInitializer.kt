package app.startup

import android.content.Context
import app.network.NetworkClientProvider
import app.provider.AppRepositoryProvider
import app.apisession.ApiSession
import app.apisession.ApiSessionHolder

/**
 * ApiSessionHolder 初始化器
 */
class ApiSessionInitializer(private val context: Context) :
	() -> Unit {
	override fun invoke() {
		// Double-checked lock. The outer read skips locking once set, and the inner read stops a
		// second ApiSession. DeviceInfoInitializer and RetrofitInitializer must run first.
		if (ApiSessionHolder.initialized) return
		synchronized(ApiSessionHolder.lock) {
			if (ApiSessionHolder.initialized) return
			val dispatcherProvider = AppRepositoryProvider.getDispatcherProvider()
			val antiWithdrawService = NetworkClientProvider.getAntiWithdrawService()
			ApiSessionHolder.session = ApiSession(
				antiWithdrawService = antiWithdrawService,
				dispatcherProvider = dispatcherProvider
			)
			ApiSessionHolder.initialized = true
		}
	}
}
