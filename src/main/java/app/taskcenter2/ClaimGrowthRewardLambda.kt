/*
 * Claims the growth-task reward through the repository and, on success, reloads task statuses,
 * growth status, reward history, the ad reward count and the trial VIP expiry into the UI state,
 * then posts a reward toast. Each other result and any thrown error is mapped to its own toast
 * event, so the caller gets feedback in every case and no exception leaves this function.
 */
package app.taskcenter2

import android.util.Log
import com.talmevo.antiwithdraw.ui.task.TaskCenterViewModel
import app.rewards.RewardResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * 处理成长任务奖励领取。
 */
internal suspend fun TaskCenterViewModel.claimGrowthReward(scope: CoroutineScope) {
    try {
        val result = repository.claimGrowthReward()

        when (result) {
            is RewardResult.Success -> {
                // These reads run only after a successful claim and one after another, and their
                // results are all applied in the single state update below.
                val taskStates = repository.getTaskStatuses()
                val growthStatus = repository.getGrowthStatus()
                val rewardHistory = repository.getRewardHistory()
                val taskRewardCount = adStateStore.getTaskRewardCount("view_withdrawn")
                // This is null when there is no trial snapshot, and the state then stores a null
                // end time.
                val trialVipEndTime = adStateStore.getVipTrialSnapshot()?.expireTimeMillis

                // A single update replaces all five fields together, so collectors never see a
                // partly refreshed state.
                uiState.update {
                    it.copy(
                        taskStates = taskStates,
                        growthTaskState = growthStatus,
                        rewardHistory = rewardHistory,
                        taskRewardCount = taskRewardCount,
                        trialVipEndTime = trialVipEndTime,
                    )
                }

                _events.emit(TaskCenterEvent.ShowToast(buildRewardMessage(result.reward)))
            }

            RewardResult.Idle -> {
                _events.emit(TaskCenterEvent.ShowToast("暂无可领取奖励，请继续观看广告"))
            }

            RewardResult.Loading -> {
                _events.emit(TaskCenterEvent.ShowToast("奖励已领取"))
            }

            RewardResult.Failed -> {
                _events.emit(TaskCenterEvent.ShowToast("奖励发放失败，请稍后重试"))
            }
        }
    } catch (e: Throwable) {
        // Catching Throwable also catches coroutine cancellation, and a null exception message
        // appears as "null" in the toast text.
        Log.e("TaskCenterViewModel", "领取成长任务奖励失败", e)
        _events.emit(TaskCenterEvent.ShowToast("领取失败: ${e.message}"))
    }
}
