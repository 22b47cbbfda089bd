/*
 * Simulates the overnight reset: it forces the daily reset and decays growth days by one, then
 * rereads the tasks, growth, history, reward count and trial data into UI state and reports the
 * outcome as a toast.
 */
package app.taskcenter2

import android.util.Log
import com.talmevo.antiwithdraw.ui.task.TaskCenterViewModel
import kotlinx.coroutines.flow.update

/** 重置每日任务（模拟凌晨重置）。 */
internal suspend fun resetDailyTasks(viewModel: TaskCenterViewModel) {
    try {
        viewModel.repository.forceResetDaily()
        // The decay runs before the reads so that the growth state read below already reflects it.
        viewModel.repository.decayGrowthDays(1)
        val dailyTasks = viewModel.repository.getTaskStatuses()
        val growthTask = viewModel.repository.getGrowthStatus()
        val history = viewModel.repository.getRewardHistory()
        val taskRewardCount = viewModel.adStateStore.getTaskRewardCount("view_withdrawn")
        val trialSnapshot = viewModel.adStateStore.getVipTrialSnapshot()
        // Unlike loadTaskData, this touches neither the loading flag nor the error message.
        viewModel.uiState.update {
            it.copy(
                taskStates = dailyTasks,
                growthTaskState = growthTask,
                rewardHistory = history,
                taskRewardCount = taskRewardCount,
                trialVipEndTime = trialSnapshot?.expireTimeMillis
            )
        }
        viewModel._events.emit(TaskCenterEvent.ShowToast("✅ 已模拟凌晨重置"))
    } catch (t: Throwable) {
        // If a later step throws after the reset has already run, the UI state is left unchanged
        // and only a toast is shown.
        Log.e("TaskCenterViewModel", "模拟凌晨重置失败", t)
        viewModel._events.emit(TaskCenterEvent.ShowToast("❌ 重置失败: ${t.message}"))
    }
}
