/*
 * Turns the stored task-reward count and the VIP trial state into either a ReminderSuccess or
 * null. consumeReward either consumes through the store's atomic decrement or only reads the
 * count. checkExpired asks the injected VipDurationManager whether the trial is still valid.
 */
package app.vip4

import androidx.compose.runtime.internal.StabilityInferred
import com.talmevo.antiwithdraw.ad.core.storage.AdStateStore
import solvavel.AddAppLimitResult
import solvavel.ReminderType

/**
 * 任务奖励消耗器
 *
 * 专注于任务奖励的原子消耗和试用期检查。
 */
@StabilityInferred(parameters = 0)
class TaskRewardConsumer(
    private val durationManager: VipDurationManager,
    private val adStateStore: AdStateStore
) {

    /**
     * 消耗任务奖励（统一入口）
     *
     * @param reminderType 提醒类型
     * @param consumeFlag 是否消耗奖励次数
     * @return 成功返回 ReminderSuccess，失败返回 null
     */
    suspend fun consumeReward(
        reminderType: ReminderType,
        consumeFlag: Boolean
    ): AddAppLimitResult.ReminderSuccess? {
        // The reminder type's id is the store key, so each type keeps its own reward count.
        val key = reminderType.id
        if (consumeFlag) {
            // The result comes from the store's own success flag rather than a second read of the
            // count, so a failed decrement gives null.
            val result = adStateStore.decrementTaskRewardCountAtomic(key)
            return if (result.success) {
                AddAppLimitResult.ReminderSuccess(result.remainingCount)
            } else {
                null
            }
        } else {
            // Only reads the count and never changes it. For example, 1 gives ReminderSuccess(1),
            // while 0 or a negative count gives null.
            val remainingCount = adStateStore.getTaskRewardCount(key)
            return if (remainingCount > 0) {
                AddAppLimitResult.ReminderSuccess(remainingCount)
            } else {
                null
            }
        }
    }

    /**
     * 检查是否存在未过期的体验期
     *
     * @param nowMillis 当前时间戳
     * @return 如果有有效体验期返回 ReminderSuccess，否则返回 null
     */
    suspend fun checkExpired(nowMillis: Long): AddAppLimitResult.ReminderSuccess? {
        return if (durationManager.isTrialValid(nowMillis)) {
            // A trial success carries a null remainingRewardCount, which sets it apart from a
            // reward-count success.
            AddAppLimitResult.ReminderSuccess(remainingRewardCount = null)
        } else {
            null
        }
    }
}
