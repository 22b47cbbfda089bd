package com.talmevo.antiwithdraw.ad.core.storage

/**
 * 广告系统的结构化存储抽象。
 * 由 Proto DataStore 实现进行支撑。
 */
interface AdStateStore {
    /**
     * 获取所有任务进度快照。
     */
    suspend fun getAllTaskProgress(): List<TaskProgressSnapshot>

    /**
     * 获取指定 taskId 的进度快照，如果不存在返回 null。
     */
    suspend fun getTaskProgress(taskId: String): TaskProgressSnapshot?

    /**
     * 创建或更新一个进度快照。
     */
    suspend fun upsertTaskProgress(snapshot: TaskProgressSnapshot)

    /**
     * 清除指定 taskId 的进度。
     */
    suspend fun clearTaskProgress(taskId: String)

    /**
     * 读取昨日及今日的广告进度快照。
     */
    suspend fun getDailyAdProgress(): DailyAdProgressSnapshot?

    /**
     * 更新昨日及今日的广告进度快照。
     */
    suspend fun updateDailyAdProgress(snapshot: DailyAdProgressSnapshot)

    /**
     * 读取功能试用配置快照。
     */
    suspend fun getVipTrialSnapshot(): VipTrialSnapshot?

    /**
     * 更新功能试用配置快照。
     */
    suspend fun updateVipTrialSnapshot(snapshot: VipTrialSnapshot?)

    /**
     * 获取所有任务奖励记录。
     */
    suspend fun getRewardHistory(): List<TaskRewardRecordSnapshot>

    /**
     * 添加任务奖励记录。
     * 会自动处理容量限制，只保留最近的 maxRecords 条记录。
     *
     * @param record 奖励记录
     * @param maxRecords 最大保留记录数
     */
    suspend fun appendRewardHistory(record: TaskRewardRecordSnapshot, maxRecords: Int)

    /**
     * 清空所有奖励历史记录。
     */
    suspend fun clearRewardHistory()

    /**
     * 获取指定 featureId 的任务奖励次数。
     *
     * @param featureId 业务功能标识
     * @return 剩余次数，如果不存在则返回 0
     */
    suspend fun getTaskRewardCount(featureId: String): Int

    /**
     * 增加任务奖励次数。
     *
     * @param featureId 业务功能标识
     * @param amount 增加的数量，默认为 1
     */
    suspend fun incrementTaskRewardCount(featureId: String, amount: Int = 1)

    /**
     * 减少任务奖励次数（使用一次）。
     * 如果次数已经为0，则不会减少。
     *
     * @param featureId 业务功能标识
     * @return 是否成功减少（如果次数为0则返回 false）
     */
    suspend fun decrementTaskRewardCount(featureId: String): Boolean

    /**
     * 原子性减少任务奖励次数（使用一次，线程安全）。
     * 如果次数已经为0，则不会减少。
     *
     * @param featureId 业务功能标识
     * @return DecrementResult 包含是否成功和剩余次数
     */
    suspend fun decrementTaskRewardCountAtomic(featureId: String): DecrementResult

    /**
     * 清空所有任务奖励计数。
     */
    suspend fun clearAllTaskRewardCounts()

    /**
     * 读取成长任务快照。
     *
     * @return 成长任务快照
     */
    suspend fun getGrowthTaskSnapshot(): GrowthTaskSnapshot?

    /**
     * 更新成长任务快照。
     *
     * @param snapshot 成长任务快照
     */
    suspend fun updateGrowthTaskSnapshot(snapshot: GrowthTaskSnapshot)
}
