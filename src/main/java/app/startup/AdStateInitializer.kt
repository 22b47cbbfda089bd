/*
 * Creates the SolvaVelManager shared through SolvaVelManagerHolder once, using a double-checked
 * lock. It ties the manager to a TaskRewardConsumer that is built from the ad state store and the
 * VIP duration manager. Its inputs are the remote config repository that RemoteConfigInitializer
 * stores and AppSession.membershipRepository, which DatabaseInitializer sets, so those
 * initializers run first.
 */
package app.startup

import android.content.Context
import app.provider.AppRemoteConfigProvider
import com.talmevo.antiwithdraw.ad.core.storage.AdStateStoreProvider
import session.AppSession
import solvavel.AppRemoteConfigSource
import solvavel.UsageStore
import solvavel.SolvaVelManager
import solvavel.SolvaVelManagerHolder
import app.vip4.TaskRewardConsumer
import app.vip4.VipDurationManagerProvider

/**
 * SolvaVelManager 初始化器
 */
class AdStateInitializer(private val context: Context) : () -> Unit {
	override fun invoke() {
		val adStateStore = AdStateStoreProvider.get(context)
		val vipDurationManager = VipDurationManagerProvider.getDurationManager(context)
		val taskRewardConsumer = TaskRewardConsumer(vipDurationManager, adStateStore)

		// The outer read skips locking once the manager exists. The inner read under the lock
		// stops two threads from both building one.
		if (SolvaVelManagerHolder.initialized) return
		synchronized(SolvaVelManagerHolder.lock) {
			if (SolvaVelManagerHolder.initialized) return
			val appRemoteConfigRepository = AppRemoteConfigProvider.getRepository()
			val membershipRepository = AppSession.membershipRepository
			// Both hooks call the same taskRewardConsumer instance built above: the trial check
			// before the quota rules, the task reward once the quota is used up.
			SolvaVelManagerHolder.manager = SolvaVelManager(
				context.applicationContext,
				AppRemoteConfigSource(appRemoteConfigRepository),
				membershipRepository,
				UsageStore(context.applicationContext),
				{ _, nowMillis -> taskRewardConsumer.checkExpired(nowMillis) },
				{ feature, _, consume -> taskRewardConsumer.consumeReward(feature, consume) })
			// The flag is set only after the manager is assigned, so a throwing constructor leaves
			// it false and a later call tries again.
			SolvaVelManagerHolder.initialized = true
		}
	}
}
