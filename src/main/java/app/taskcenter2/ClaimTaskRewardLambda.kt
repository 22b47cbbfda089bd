/*
 * Claims the reward for one task through the view model's repository and reports every outcome as
 * a toast event. On success it rereads task statuses, growth state, reward history, the
 * view_withdrawn count and the trial expiry, then writes them into uiState together. Errors are
 * logged and shown, never rethrown.
 */
package app.taskcenter2

import android.util.Log
import app.rewards.RewardResult
import com.talmevo.antiwithdraw.ui.task.TaskCenterViewModel
import kotlinx.coroutines.flow.update

class ClaimTaskRewardLambda(
    private val viewModel: TaskCenterViewModel,
    private val taskId: String
) {
    suspend operator fun invoke() {
        try {
            // The task is found in the current state snapshot. If no entry has this id, a toast is
            // emitted and invoke returns without calling the repository.
            val state = viewModel.uiState.value.taskStates.find { it.task.id == taskId }
                ?: run {
                    viewModel._events.emit(TaskCenterEvent.ShowToast("任务不存在"))
                    return
                }
            val result = viewModel.repository.claimDailyTask(state.task)
            when (result) {
                is RewardResult.Success -> {
                    // Every fresh value is read before the single update below, so observers get
                    // one combined state change instead of several partial ones.
                    val freshTaskStatuses = viewModel.repository.getTaskStatuses()
                    val freshGrowth = viewModel.repository.getGrowthStatus()
                    val freshHistory = viewModel.repository.getRewardHistory()
                    val freshViewCount = viewModel.adStateStore.getTaskRewardCount("view_withdrawn")
                    // A missing trial snapshot leaves trialVipEndTime null.
                    val freshTrial = viewModel.adStateStore.getVipTrialSnapshot()?.expireTimeMillis
                    viewModel.uiState.update { current ->
                        current.copy(
                            taskStates = freshTaskStatuses,
                            growthTaskState = freshGrowth,
                            rewardHistory = freshHistory,
                            taskRewardCount = freshViewCount,
                            trialVipEndTime = freshTrial
                        )
                    }
                    viewModel._events.emit(TaskCenterEvent.ShowToast(viewModel.buildRewardMessage(result.reward)))
                }
                // Idle, Loading and Failed each map to their own fixed message, and none of them
                // touches uiState.
                RewardResult.Idle -> {
                    viewModel._events.emit(TaskCenterEvent.ShowToast("任务未完成，请先完成任务"))
                }
                RewardResult.Loading -> {
                    viewModel._events.emit(TaskCenterEvent.ShowToast("奖励已领取"))
                }
                RewardResult.Failed -> {
                    viewModel._events.emit(TaskCenterEvent.ShowToast("奖励发放失败，请稍后重试"))
                }
            }
        } catch (e: Throwable) {
            Log.e("TaskCenterViewModel", "领取每日任务奖励失败", e)
            viewModel._events.emit(TaskCenterEvent.ShowToast("领取失败: ${e.message}"))
        }
    }
}
