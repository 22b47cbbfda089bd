package app.rewards

import com.talmevo.antiwithdraw.ad.core.storage.AdStateStore
import com.talmevo.antiwithdraw.ad.core.storage.GrowthTaskSnapshot
import com.talmevo.antiwithdraw.ad.core.storage.TaskProgressSnapshot

internal class GrowthTaskRepository(
    private val adStateStore: AdStateStore,
) {
    /**
     * A suspending call with no caching; each save goes straight to the store.
     */
    suspend fun saveGrowthTaskSnapshot(snapshot: GrowthTaskSnapshot) {
        adStateStore.updateGrowthTaskSnapshot(snapshot)
    }

    suspend fun saveTaskProgress(snapshot: TaskProgressSnapshot) {
        adStateStore.upsertTaskProgress(snapshot)
    }
}
