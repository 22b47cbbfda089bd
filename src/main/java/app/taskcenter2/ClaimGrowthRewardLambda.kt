package app.taskcenter2

import android.util.Log
import com.talmevo.antiwithdraw.ui.task.TaskCenterViewModel
import event.UiMessage
import growth.ClaimResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * 处理成长任务奖励领取。
 */
internal suspend fun TaskCenterViewModel.claimGrowthReward(scope: CoroutineScope) {
    try {
        val result = repository.claimGrowthReward()

        when (result) {
            is ClaimResult.Success -> {
                // Only a successful claim refreshes state. Every value is read first so the single
                // update below replaces them all at once.
                val taskStates = repository.getTaskStatuses()
                val growthStatus = repository.getGrowthStatus()
                val rewardHistory = repository.getRewardHistory()
                val taskRewardCount = adStateStore.getTaskRewardCount("view_withdrawn")
                val trialVipEndTime = adStateStore.getVipTrialSnapshot()?.expireTimeMillis

                _uiState.update {
                    it.copy(
                        taskStates = taskStates,
                        growthTaskState = growthStatus,
                        rewardHistory = rewardHistory,
                        taskRewardCount = taskRewardCount,
                        trialVipEndTime = trialVipEndTime,
                    )
                }

                // The reward message is emitted after the state update, so collectors already see
                // refreshed counts when it arrives.
                _eventFlow.emit(UiMessage(message = buildRewardMessage(result.reward)))
            }

            // Non-success results leave the UI state unchanged and only emit a message.
            ClaimResult.NothingToClaim -> {
                _eventFlow.emit(UiMessage(message = "暂无可领取奖励，请继续观看广告"))
            }

            ClaimResult.AlreadyClaimed -> {
                _eventFlow.emit(UiMessage(message = "奖励已领取"))
            }

            ClaimResult.Failed -> {
                _eventFlow.emit(UiMessage(message = "奖励发放失败，请稍后重试"))
            }
        }
    } catch (e: Throwable) {
        // Errors from the claim or from the refresh reads all end here.
        Log.e("TaskCenterViewModel", "领取成长任务奖励失败", e)
        _eventFlow.emit(UiMessage(message = "领取失败: ${e.message}"))
    }
}
