package app.taskcenter2

import android.util.Log
import app.messages.UiMessage
import com.talmevo.antiwithdraw.ui.task.TaskCenterViewModel
import kotlinx.coroutines.flow.update

class ClearTaskDataLambda(private val viewModel: TaskCenterViewModel) {
    suspend operator fun invoke() {
        try {
            // Stores are cleared before statuses and growth are reread, so the reread reflects the
            // reset.
            viewModel.repository.resetTaskStatuses()
            viewModel.repository.rewardService.historyStore.clearRewardHistory()
            viewModel.adStateStore.clearAllTaskRewardCounts()
            viewModel.adStateStore.updateVipTrialSnapshot(null)
            val freshStatuses = viewModel.repository.getTaskStatuses()
            val freshGrowth = viewModel.repository.getGrowthStatus()
            // If any clear throws, earlier clears stay applied and this state update is skipped.
            viewModel.uiState.update { current ->
                current.copy(
                    taskStates = freshStatuses,
                    growthStatus = freshGrowth,
                    rewardHistory = emptyList(),
                    viewWithdrawnCount = 0,
                    vipTrialEndTime = null
                )
            }
            viewModel.eventFlow.emit(UiMessage("✅ 已清空所有任务数据"))
        } catch (e: Throwable) {
            Log.e("TaskCenterViewModel", "清空任务数据失败", e)
            viewModel.eventFlow.emit(UiMessage("❌ 清空失败: ${e.message}"))
        }
    }
}
