package app.rewards

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.vip4.VipDurationManager
import com.talmevo.antiwithdraw.ad.core.storage.AdStateStore
import com.talmevo.antiwithdraw.ad.core.storage.AdStateStoreProvider
import com.talmevo.antiwithdraw.ad.core.storage.DailyAdProgressSnapshot
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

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
    fun stagesDecayOnceForADayIdleNotAgainOnEveryLaterRead() = runBlocking {
        manager.addAdWatchProgress(5)
        // The last watch was 50 hours ago: two whole idle days.
        val repository = GrowthTaskRepository(store)
        val idleSince = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(50)
        repository.saveGrowthTaskSnapshot(
            repository.getGrowthTaskSnapshot()!!.toBuilder().setLastWatchMillis(idleSince).setLastDecayBaseMillis(idleSince).build()
        )
        val decayed = manager.getGrowthStatus().currentStage
        assertEquals(3, decayed)
        assertEquals(decayed, manager.getGrowthStatus().currentStage)
    }
}
