/*
 * Keeps ad-related state in a single proto message behind a DataStore: the growth task, the VIP
 * trial, daily ad progress, per-task progress, reward history and per-feature daily reward counts.
 * Each getter takes the first emission of dataStore.data as a one-shot snapshot. Each writer goes
 * through updateData, copies the current message with toBuilder and writes the rebuilt message
 * back. Repeated fields are replaced by clearing them and re-adding an edited copy. Reward counts
 * carry a day key, and a count stamped with any other day reads as zero and restarts on the next
 * increment.
 */
package com.talmevo.antiwithdraw.ad.core.storage

import androidx.datastore.core.DataStore
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * 基于 Proto DataStore 的广告状态存储
 */
class ProtoAdStateStore(private val dataStore: DataStore<AdStateProto>) : AdStateStore {
    /**
     * The zone is read once at construction, so a later change to the system default zone does not
     * move the day boundary for this instance.
     */
    private val zoneId = ZoneId.systemDefault()
    /**
     * Gives an eight-digit year-month-day key, which the reward-count methods compare by plain
     * string equality to decide whether a record belongs to today.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("yyyyMMdd")

    /**
     * Returns null when the field was never set, rather than the proto's default instance.
     */
    override suspend fun getGrowthTaskSnapshot(): GrowthTaskSnapshot? = dataStore.data
        .map { if (it.hasGrowthTask()) it.growthTask else null }
        .first()

    override suspend fun updateGrowthTaskSnapshot(snapshot: GrowthTaskSnapshot) {
        dataStore.updateData { current ->
            current.toBuilder()
                .setGrowthTask(snapshot)
                .build()
        }
    }

    override suspend fun getVipTrialSnapshot(): VipTrialSnapshot? = dataStore.data
        .map { if (it.hasVipTrial()) it.vipTrial else null }
        .first()

    /**
     * A null argument clears the field, so a later getVipTrialSnapshot returns null instead of a
     * stale trial.
     */
    override suspend fun updateVipTrialSnapshot(snapshot: VipTrialSnapshot?) {
        dataStore.updateData { current ->
            current.toBuilder().apply {
                if (snapshot != null) {
                    setVipTrial(snapshot)
                } else {
                    clearVipTrial()
                }
            }.build()
        }
    }

    override suspend fun getDailyAdProgress(): DailyAdProgressSnapshot? = dataStore.data
        .map { if (it.hasDailyAdProgress()) it.dailyAdProgress else null }
        .first()

    override suspend fun updateDailyAdProgress(snapshot: DailyAdProgressSnapshot) {
        dataStore.updateData { current ->
            current.toBuilder()
                .setDailyAdProgress(snapshot)
                .build()
        }
    }

    /**
     * Returns the first entry with a matching taskId, or null. upsertTaskProgress keeps one entry
     * per id, so the first match is the only one.
     */
    override suspend fun getTaskProgress(taskId: String): TaskProgressSnapshot? = dataStore.data
        .map { it.tasksList.firstOrNull { task -> task.taskId == taskId } }
        .first()

    override suspend fun getAllTaskProgress(): List<TaskProgressSnapshot> = dataStore.data
        .map { it.tasksList }
        .first()

    /**
     * An existing entry is replaced at the same index, so list order is kept, and a new id is
     * appended at the end.
     */
    override suspend fun upsertTaskProgress(snapshot: TaskProgressSnapshot) {
        dataStore.updateData { current ->
            val tasks = current.tasksList.toMutableList()
            val existingIndex = tasks.indexOfFirst { it.taskId == snapshot.taskId }

            if (existingIndex >= 0) {
                tasks[existingIndex] = snapshot
            } else {
                tasks.add(snapshot)
            }

            current.toBuilder()
                .clearTasks()
                .addAllTasks(tasks)
                .build()
        }
    }

    /**
     * Removes every entry with this id. If none matches, the same list is written back.
     */
    override suspend fun clearTaskProgress(taskId: String) {
        dataStore.updateData { current ->
            val filteredTasks = current.tasksList.filter { it.taskId != taskId }
            current.toBuilder()
                .clearTasks()
                .addAllTasks(filteredTasks)
                .build()
        }
    }

    /**
     * Drops the counts of all features whatever their day key, so every getTaskRewardCount then
     * returns 0.
     */
    override suspend fun clearAllTaskRewardCounts() {
        dataStore.updateData { current ->
            current.toBuilder()
                .clearTaskRewardCounts()
                .build()
        }
    }

    /**
     * Merges the new record into the stored history, sorts the result newest first by
     * timestampMillis and keeps the first maxRecords. For example, with 3 stored records and
     * maxRecords 3, the oldest of the 4 is dropped. That can be the new record itself if it is
     * older than all the others. A maxRecords of 0 empties the history.
     */
    override suspend fun appendRewardHistory(record: TaskRewardRecordSnapshot, maxRecords: Int) {
        dataStore.updateData { current ->
            // 添加新记录到列表末尾
            val updatedHistory = (current.rewardHistoryList + record)
                .sortedByDescending { it.timestampMillis }
                .let { sortedList ->
                    // 保留最近N条记录
                    if (sortedList.size > maxRecords) {
                        sortedList.take(maxRecords)
                    } else {
                        sortedList
                    }
                }

            current.toBuilder()
                .clearRewardHistory()
                .addAllRewardHistory(updatedHistory)
                .build()
        }
    }

    /**
     * The history comes back newest first, because appendRewardHistory stores it in that order.
     */
    override suspend fun getRewardHistory(): List<TaskRewardRecordSnapshot> = dataStore.data
        .map { it.rewardHistoryList }
        .first()

    override suspend fun clearRewardHistory() {
        dataStore.updateData { current ->
            current.toBuilder()
                .clearRewardHistory()
                .build()
        }
    }

    /**
     * Returns 0 both when the feature has no record and when its record carries another day's key.
     */
    override suspend fun getTaskRewardCount(featureId: String): Int {
        val today = todayKey()
        return dataStore.data
            .map { proto ->
                val record = proto.taskRewardCountsList
                    .firstOrNull { it.featureId == featureId }
                if (record != null && record.date == today) {
                    record.count
                } else {
                    0
                }
            }
            .first()
    }

    override suspend fun incrementTaskRewardCount(featureId: String, amount: Int) {
        // A zero or negative amount writes nothing.
        if (amount <= 0) return
        val today = todayKey()
        dataStore.updateData { current ->
            val updatedCounts = current.taskRewardCountsList.toMutableList()
            val existingIndex = updatedCounts.indexOfFirst { it.featureId == featureId }
            if (existingIndex >= 0) {
                val existing = updatedCounts[existingIndex]
                // A stale record restarts from amount. For example, count 5 from an earlier day
                // plus amount 2 gives 2 today, not 7.
                val newCount = if (existing.date == today) {
                    existing.count + amount
                } else {
                    amount
                }
                // The record is rebuilt from only featureId, count and date instead of through
                // existing.toBuilder().
                updatedCounts[existingIndex] = TaskRewardCountSnapshot.newBuilder()
                    .setFeatureId(featureId)
                    .setCount(newCount)
                    .setDate(today)
                    .build()
            } else {
                updatedCounts.add(
                    TaskRewardCountSnapshot.newBuilder()
                        .setFeatureId(featureId)
                        .setCount(amount)
                        .setDate(today)
                        .build()
                )
            }
            current.toBuilder()
                .clearTaskRewardCounts()
                .addAllTaskRewardCounts(updatedCounts)
                .build()
        }
    }

    override suspend fun decrementTaskRewardCount(featureId: String): Boolean {
        val today = todayKey()
        // The outcome is captured from inside the transform, because updateData returns the new
        // message, not a flag.
        var result = false
        dataStore.updateData { current ->
            val updatedCounts = current.taskRewardCountsList.toMutableList()
            val existingIndex = updatedCounts.indexOfFirst { it.featureId == featureId }
            if (existingIndex >= 0) {
                val existing = updatedCounts[existingIndex]
                // Only a positive count stamped today is lowered, by exactly one. Stale or zero
                // records are left untouched and the method returns false.
                if (existing.date == today && existing.count > 0) {
                    updatedCounts[existingIndex] = existing.toBuilder()
                        .setCount(existing.count - 1)
                        .build()
                    result = true
                }
            }
            current.toBuilder()
                .clearTaskRewardCounts()
                .addAllTaskRewardCounts(updatedCounts)
                .build()
        }
        return result
    }

    /**
     * 原子递减任务奖励次数
     *
     * 在单次 updateData 中完成"读取+判断+递减"三步操作，
     * 返回成功标记和递减后的剩余值，消除 check-then-act 竞态窗口。
     */
    override suspend fun decrementTaskRewardCountAtomic(featureId: String): DecrementResult {
        val today = todayKey()
        var success = false
        var remainingCount = 0
        dataStore.updateData { current ->
            val updatedCounts = current.taskRewardCountsList.toMutableList()
            val existingIndex = updatedCounts.indexOfFirst { it.featureId == featureId }
            if (existingIndex >= 0) {
                val existing = updatedCounts[existingIndex]
                // For example, a count of 3 today returns success with 2 remaining and stores 2. A
                // missing record, a stale record or a zero count returns failure with 0 and stores
                // nothing new.
                if (existing.date == today && existing.count > 0) {
                    success = true
                    remainingCount = existing.count - 1
                    updatedCounts[existingIndex] = existing.toBuilder()
                        .setCount(remainingCount)
                        .build()
                } else {
                    success = false
                    remainingCount = 0
                }
            } else {
                success = false
                remainingCount = 0
            }
            current.toBuilder()
                .clearTaskRewardCounts()
                .addAllTaskRewardCounts(updatedCounts)
                .build()
        }
        return DecrementResult(success, remainingCount)
    }

    /**
     * Called before updateData, so a write that runs across midnight compares against the key
     * computed at the call.
     */
    private fun todayKey(): String {
        val today = LocalDate.now(zoneId)
        return today.format(dateFormatter)
    }
}
