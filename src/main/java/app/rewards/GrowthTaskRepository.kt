/*
 * Thin suspend-only facade over AdStateStore for growth-task state, per-task progress, daily ad
 * progress, per-feature reward counts and reward history. Each method forwards its arguments
 * straight to one store call and adds no caching, validation or locking, so ordering and
 * consistency come from the store.
 */
package app.rewards

import com.talmevo.antiwithdraw.ad.core.storage.AdStateStore
import com.talmevo.antiwithdraw.ad.core.storage.DailyAdProgressSnapshot
import com.talmevo.antiwithdraw.ad.core.storage.GrowthTaskSnapshot
import com.talmevo.antiwithdraw.ad.core.storage.TaskProgressSnapshot
import com.talmevo.antiwithdraw.ad.core.storage.TaskRewardRecordSnapshot

class GrowthTaskRepository(
    private val adStateStore: AdStateStore,
) {
    suspend fun saveGrowthTaskSnapshot(snapshot: GrowthTaskSnapshot) {
        adStateStore.updateGrowthTaskSnapshot(snapshot)
    }

    /**
     * Uses the store's upsert, unlike the whole-snapshot update used for the growth-task snapshot
     * above.
     */
    suspend fun saveTaskProgress(snapshot: TaskProgressSnapshot) {
        adStateStore.upsertTaskProgress(snapshot)
    }

    suspend fun getGrowthTaskSnapshot(): GrowthTaskSnapshot? = adStateStore.getGrowthTaskSnapshot()

    suspend fun getTaskProgress(taskId: String): TaskProgressSnapshot? = adStateStore.getTaskProgress(taskId)

    suspend fun getAllTaskProgress(): List<TaskProgressSnapshot> = adStateStore.getAllTaskProgress()

    suspend fun getDailyAdProgress(): DailyAdProgressSnapshot? = adStateStore.getDailyAdProgress()

    suspend fun updateDailyAdProgress(snapshot: DailyAdProgressSnapshot) {
        adStateStore.updateDailyAdProgress(snapshot)
    }

    /**
     * Passes featureId and amount as given; no check that amount is positive.
     */
    suspend fun incrementTaskRewardCount(featureId: String, amount: Int) {
        adStateStore.incrementTaskRewardCount(featureId, amount)
    }

    suspend fun getRewardHistory(): List<TaskRewardRecordSnapshot> = adStateStore.getRewardHistory()

    /**
     * maxRecords goes to the store with the record; how the limit is applied is left to the store.
     */
    suspend fun appendRewardHistory(record: TaskRewardRecordSnapshot, maxRecords: Int) {
        adStateStore.appendRewardHistory(record, maxRecords)
    }
}
