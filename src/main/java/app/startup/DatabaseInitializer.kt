/*
 * Fills AppSession once, under a double-checked lock, with the session repository, the membership
 * repository, the VIP auto-refresh manager and the logout use case. It reads the dispatcher
 * provider and database from AppRepositoryProvider and the network objects from
 * NetworkClientProvider, so DeviceInfoInitializer and RetrofitInitializer run first. The
 * membership repository is built before the two objects that take it.
 */
package app.startup

import android.content.Context
import app.network.NetworkClientProvider
import app.provider.AppRepositoryProvider
import app.vip3.VipAutoRefreshManager
import membership.MembershipRepositoryImpl
import membership.SessionRepositoryImpl
import session.AppSession
import logout.LogoutUseCase

/**
 * AppSession 初始化器
 */
class DatabaseInitializer(private val context: Context) :
	() -> Unit {
	override fun invoke() {
		if (AppSession.initialized) return
		synchronized(AppSession.lock) {
			if (AppSession.initialized) return
			val dispatcherProvider = AppRepositoryProvider.getDispatcherProvider()
			val moshi = NetworkClientProvider.getMoshi()
			val antiWithdrawService = NetworkClientProvider.getAntiWithdrawService()
			// This check follows the getter calls above, so it only guards the direct read of
			// retrofit on the next line.
			if (!NetworkClientProvider.initialized) {
				throw IllegalStateException("NetworkClientProvider not initialized. Call initialize(context) first.")
			}
			val baseUrl = NetworkClientProvider.retrofit.baseUrl().toString()
			AppSession.sessionRepository = SessionRepositoryImpl(
				context.applicationContext, moshi, dispatcherProvider, baseUrl
			)
			AppSession.membershipRepository = MembershipRepositoryImpl(
				context.applicationContext, antiWithdrawService, moshi, dispatcherProvider
			)
			AppSession.vipAutoRefreshManager = VipAutoRefreshManager(
				AppSession.membershipRepository, context.applicationContext, dispatcherProvider
			)
			// Confirms that AppRepositoryProvider is ready before its database is handed to
			// LogoutUseCase.
			AppRepositoryProvider.checkInitialized()
			AppSession.logoutUseCase = LogoutUseCase(
				AppSession.sessionRepository,
				AppSession.membershipRepository,
				AppRepositoryProvider.database,
				dispatcherProvider
			)
			// Set last, so an exception above leaves the flag false and the next call rebuilds
			// every object from the start.
			AppSession.initialized = true
		}
	}
}
