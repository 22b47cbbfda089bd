/*
 * Stores one FeedbackServiceImpl in FeedbackHolder, built from the shared API service and the
 * dispatcher provider. It uses a check before the lock and again inside it, and the flag is set
 * only after the instance is assigned. RetrofitInitializer and DeviceInfoInitializer supply the
 * inputs.
 */
package app.startup

import android.content.Context
import app.network.NetworkClientProvider
import app.provider.AppRepositoryProvider
import feedback.FeedbackHolder
import feedback.FeedbackServiceImpl

/**
 * FeedbackHolder 初始化器
 */
class HealthMonitorInitializer(private val context: Context) :
	() -> Unit {
	override fun invoke() {
		if (FeedbackHolder.initialized) return
		synchronized(FeedbackHolder.lock) {
			if (FeedbackHolder.initialized) return
			val dispatcherProvider = AppRepositoryProvider.getDispatcherProvider()
			val antiWithdrawService = NetworkClientProvider.getAntiWithdrawService()
			FeedbackHolder.instance = FeedbackServiceImpl(
				api = antiWithdrawService,
				dispatchers = dispatcherProvider
			)
			FeedbackHolder.initialized = true
		}
	}
}
