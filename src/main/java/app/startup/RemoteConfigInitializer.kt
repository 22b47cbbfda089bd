/*
 * Builds the AppRemoteConfigRepository in AppRemoteConfigProvider once, under a double-checked
 * lock. It wires in a config store, tracked-app sync, and a task-center parser and applier.
 * Construction is followed by one blocking load and one background refresh. It needs
 * AppRepositoryProvider and NetworkClientProvider ready first. The applier and the refresh share
 * one IO scope, so their work lives in the same coroutine tree.
 */
package app.startup

import android.content.Context
import app.network.NetworkClientProvider
import app.presets.TrackedAppPresets
import app.provider.AppRemoteConfigProvider
import app.provider.AppRepositoryProvider
import app.provider.InitRemoteConfigJob
import app.provider.RefreshRemoteConfigJob
import com.talmevo.antiwithdraw.data.config.remote.AppRemoteConfigRepository
import com.talmevo.antiwithdraw.data.config.remote.AppRemoteConfigStore
import com.talmevo.antiwithdraw.data.config.remote.TrackedAppSyncManager
import com.talmevo.antiwithdraw.data.config.remote.taskcenter.TaskCenterRemoteConfigApplier
import com.talmevo.antiwithdraw.data.config.remote.taskcenter.TaskCenterRemoteConfigParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.EmptyCoroutineContext

/**
 * 远程配置 Repository 初始化器。
 *
 * 首次加载使用 runBlocking（阻塞当前线程），
 * 随后在 ioScope 中异步刷新。
 */
class RemoteConfigInitializer(
	private val context: Context
) : () -> Unit {

	override fun invoke() {
		AppRemoteConfigProvider.let { provider ->
			if (provider.initialized) return
			synchronized(provider.lock) {
				if (provider.initialized) return
				val dispatcherProvider = AppRepositoryProvider.getDispatcherProvider()
				val antiWithdrawService = NetworkClientProvider.getAntiWithdrawService()
				val moshi = NetworkClientProvider.getMoshi()
				val trackedAppConfigStore = AppRemoteConfigStore(context.applicationContext, moshi)
				val trackedAppSyncManager = TrackedAppSyncManager(
					AppRepositoryProvider.getTrackedAppRepository()
				)
				// SupervisorJob keeps a failing child, such as the refresh, from cancelling the
				// applier's other work in this scope.
				val ioScope = CoroutineScope(
					SupervisorJob() + app.reminder.store.DefaultDispatchers.io
				)
				val trackedAppRemoteConfigParser = TaskCenterRemoteConfigParser()
				val trackedAppRemoteConfigApplier = TaskCenterRemoteConfigApplier(
					context = context.applicationContext,
					scope = ioScope
				)
				// 触发 TrackedAppPresets 的初始化
				TrackedAppPresets.configsByPackage
				// fallbackPresets is passed empty. The presets were touched just above so that
				// their initialization runs before the repository is built.
				provider.repository = AppRemoteConfigRepository(
					service = antiWithdrawService,
					store = trackedAppConfigStore,
					syncManager = trackedAppSyncManager,
					dispatcherProvider = dispatcherProvider,
					fallbackPresets = emptyList(),
					moshi = moshi,
					taskCenterConfigParser = trackedAppRemoteConfigParser,
					taskCenterConfigApplier = trackedAppRemoteConfigApplier
				)

				// 首次加载使用 runBlocking 阻塞当前线程
				runBlocking(EmptyCoroutineContext) {
					// This runs while the lock is held and before the flag is set, so other
					// callers wait here until the first load ends. If it throws, the repository
					// stays assigned but the flag stays false and no refresh is launched.
					InitRemoteConfigJob().run()
				}

				// 后续异步刷新，不阻塞当前线程
				ioScope.launch { RefreshRemoteConfigJob().run() }

				// The flag is set once the refresh has been launched, not when it finishes, so the
				// refresh may still be running.
				provider.initialized = true
			}
		}
	}
}
