package app.startup

import android.content.Context
import app.network.NetworkClientProvider
import goods.GoodsRepositoryImpl
import goods.GoodsRepositoryProvider

/**
 * GoodsRepositoryProvider 初始化器
 */
class ApiSessionInitializer(private val context: Context) :
	() -> Unit {
	override fun invoke() {
		// Double-checked lock. The outer read skips locking once set, and the inner read stops a
		// second GoodsRepositoryImpl. DeviceInfoInitializer and RetrofitInitializer must run first.
		if (GoodsRepositoryProvider.initialized) return
		synchronized(GoodsRepositoryProvider.lock) {
			if (GoodsRepositoryProvider.initialized) return
			val antiWithdrawService = NetworkClientProvider.getAntiWithdrawService()
			GoodsRepositoryProvider.repository = GoodsRepositoryImpl(antiWithdrawService)
			GoodsRepositoryProvider.initialized = true
		}
	}
}
