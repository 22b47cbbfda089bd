/*
 * Wipes all task data: it resets the daily state, clears reward history and every task reward
 * count, and drops the trial snapshot. It then reloads task and growth statuses and writes them
 * into uiState with empty history, a zero count and no trial end time. The result is reported as a
 * toast, and errors are logged rather than rethrown.
 */
package app.taskcenter2

import android.util.Log
import com.talmevo.antiwithdraw.ui.task.TaskCenterViewModel
import kotlinx.coroutines.flow.update

class ClearTaskDataLambda(private val viewModel: TaskCenterViewModel) {
    suspend operator fun invoke() {
        try {
            viewModel.repository.forceResetDaily()
            viewModel.adStateStore.clearRewardHistory()
            viewModel.adStateStore.clearAllTaskRewardCounts()
            viewModel.adStateStore.updateVipTrialSnapshot(null)
            // Statuses are reread only after the reset so that they reflect the cleared data.
            val freshStatuses = viewModel.repository.getTaskStatuses()
            val freshGrowth = viewModel.repository.getGrowthStatus()
            viewModel.uiState.update { current ->
                current.copy(
                    taskStates = freshStatuses,
                    growthTaskState = freshGrowth,
                    rewardHistory = emptyList(),
                    taskRewardCount = 0,
                    trialVipEndTime = null
                )
            }
            viewModel._events.emit(TaskCenterEvent.ShowToast("✅ 已清空所有任务数据"))
        } catch (e: Throwable) {
            Log.e("TaskCenterViewModel", "清空任务数据失败", e)
            viewModel._events.emit(TaskCenterEvent.ShowToast("❌ 清空失败: ${e.message}"))
        }
    }
}
