package app.rewards

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.vip4.TaskRewardConsumer
import app.vip4.VipDurationManager
import com.talmevo.antiwithdraw.ad.core.storage.AdStateStore
import com.talmevo.antiwithdraw.ad.core.storage.AdStateStoreProvider
import com.talmevo.antiwithdraw.ad.core.storage.DailyAdProgressSnapshot
import com.talmevo.antiwithdraw.data.config.remote.AppRemoteConfig
import com.talmevo.antiwithdraw.data.config.remote.SolvaVelRuleConfig
import com.talmevo.antiwithdraw.data.config.remote.VipFeatureConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import membership.LegacySessionSource
import model.DiscoverItem
import solvavel.AddAppLimitResult
import solvavel.AppConfigSource
import solvavel.ReminderType
import solvavel.SolvaVelManager
import solvavel.UsageStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TaskManagerTest {
    private lateinit var store: AdStateStore
    private lateinit var trial: VipDurationManager
    private lateinit var manager: TaskManager

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        AdStateStoreProvider.clearForTesting()
        store = AdStateStoreProvider.get(context)
        trial = VipDurationManager(store)
        manager = TaskManager(GrowthTaskRepository(store), trial, AppContextHolder(context))
    }

    @Test
    fun growthClaimPaysTheCurveHoursOfEveryPendingStageIntoTheTrialOnce() = runBlocking {
        manager.addAdWatchProgress(3)
        // Default curve: stage n pays n hours (capped at the rule's 12), so stages 1..3 pay 6.
        assertEquals(6, manager.getGrowthStatus().pendingRewardHours)
        assertEquals(RewardResult.Success(TaskReward.Duration(6)), manager.claimGrowthReward())
        assertTrue(trial.isTrialValid())
        assertEquals(RewardResult.Idle, manager.claimGrowthReward())
    }

    @Test
    fun aNewDayResetsDailyProgressAndClaims() = runBlocking {
        manager.addAdWatchProgress(1)
        val task = manager.getTaskStatuses().first().task
        assertTrue(manager.claimDailyTask(task) is RewardResult.Success)
        // The stored day total belongs to an earlier day.
        store.updateDailyAdProgress(
            DailyAdProgressSnapshot.newBuilder().setDate("20000101").setTotalWatchedCount(1).build()
        )
        val state = manager.getTaskStatuses().first()
        assertEquals(0, state.currentProgress)
        assertFalse(state.isClaimed)
        assertEquals(RewardResult.Idle, manager.claimDailyTask(task))
    }

    @Test
    fun aClaimedCountRewardIsSpentByTheAccessGateOnceTheFreeQuotaIsUsedUp() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // A free user may view withdrawn messages once a day.
        val config = AppRemoteConfig.fallback(emptyList()).copy(
            vipFeatures = listOf(
                VipFeatureConfig(
                    id = "view_withdrawn", name = "查看撤回消息", description = "",
                    requiresVip = true, enabled = true,
                    accessRules = listOf(SolvaVelRuleConfig("FREE", "QUOTA", 1, 0, 0)),
                )
            )
        )
        val free = object : LegacySessionSource {
            override val sessionFlow: StateFlow<DiscoverItem> =
                MutableStateFlow(DiscoverItem(1, null, false, false, false, null))
            override val session: DiscoverItem get() = sessionFlow.value
            override suspend fun saveLogin() = Unit
            override suspend fun refreshMembership(): DiscoverItem = session
        }
        // The hooks as app.startup.AdStateInitializer joins them.
        val consumer = TaskRewardConsumer(trial, store)
        val gate = SolvaVelManager(
            context, object : AppConfigSource { override fun getConfig() = config }, free, UsageStore(context),
            { _, nowMillis -> consumer.checkExpired(nowMillis) },
            { feature, _, consume -> consumer.consumeReward(feature, consume) },
        )
        manager.addAdWatchProgress(1)
        val task = manager.getTaskStatuses().first { it.task.reward is TaskReward.Count }.task
        assertTrue(manager.claimDailyTask(task) is RewardResult.Success)

        val now = System.currentTimeMillis()
        assertEquals(AddAppLimitResult.ReminderSuccess(0), gate.consumeSolvaVel(ReminderType.VIEW_WITHDRAWN, now))
        // Quota used up: the claimed reward is spent, then the gate stops the user.
        assertEquals(AddAppLimitResult.ReminderSuccess(0), gate.consumeSolvaVel(ReminderType.VIEW_WITHDRAWN, now))
        assertEquals(0, store.getTaskRewardCount("view_withdrawn"))
        assertTrue(gate.consumeSolvaVel(ReminderType.VIEW_WITHDRAWN, now) is AddAppLimitResult.VipRequired)
    }
}
