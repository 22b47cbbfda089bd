/*
 * Fills the task center UI state from the repository and the ad state store, raising the loading
 * flag first and clearing it on both success and failure. A failure is logged, stored as an error
 * message and also announced through a toast event.
 */
package app.taskcenter2

import android.util.Log
import com.talmevo.antiwithdraw.ui.task.TaskCenterViewModel
import kotlinx.coroutines.flow.update

/** 加载任务数据。 */
internal suspend fun loadTaskData(viewModel: TaskCenterViewModel) {
    // The flag is set before any fetch so the UI can show progress while the sequential reads
    // below run.
    viewModel.uiState.update { it.copy(isLoading = true) }
    try {
        val dailyTasks = viewModel.repository.getTaskStatuses()
        val growthTask = viewModel.repository.getGrowthStatus()
        val history = viewModel.repository.getRewardHistory()
        val taskRewardCount = viewModel.adStateStore.getTaskRewardCount("view_withdrawn")
        val trialSnapshot = viewModel.adStateStore.getVipTrialSnapshot()
        // A successful load also clears any earlier error message.
        viewModel.uiState.update {
            it.copy(
                isLoading = false,
                taskStates = dailyTasks,
                growthTaskState = growthTask,
                rewardHistory = history,
                taskRewardCount = taskRewardCount,
                trialVipEndTime = trialSnapshot?.expireTimeMillis,
                errorMessage = null
            )
        }
        Log.i(
            "TaskCenterViewModel",
            "任务数据加载成功 - daily=${dailyTasks.size}, rewardHistory=${history.size}"
        )
    } catch (e: Exception) {
        Log.e("TaskCenterViewModel", "任务数据加载失败", e)
        // Previously loaded task data stays in place on failure; only the loading flag and the
        // error text change.
        viewModel.uiState.update {
            it.copy(
                isLoading = false,
                errorMessage = "加载失败: ${e.message}"
            )
        }
        viewModel._events.emit(TaskCenterEvent.ShowToast("加载失败，请稍后重试"))
    }
}
