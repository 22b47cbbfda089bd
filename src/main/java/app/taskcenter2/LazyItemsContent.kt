/*
 * Renders one row of a lazy task list: the index picks a TaskState, which feeds a TaskCard
 * together with a watch-ad action and a claim action built from the activity, view model and that
 * state.
 */
package app.taskcenter2

import android.app.Activity
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.rewards.TaskState
import com.talmevo.antiwithdraw.ui.task.TaskCenterViewModel
import ui.task.components.TaskCard

class LazyItemsContent(
    private val items: List<TaskState>,
    private val activity: Activity?,
    private val viewModel: TaskCenterViewModel,
    private val uiState: State<TaskCenterUiState>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index comes from the lazy list and must lie within items, or the lookup throws.
        val taskState = items[index]
        TaskCard(
            task = taskState.task,
            taskState = taskState,
            progress = taskState.currentProgress,
            onWatchAd = OpenTaskCenterAction(activity, viewModel),
            onClaimReward = ClaimTaskAction(viewModel, taskState),
            isLoading = uiState.readUiState().isLoadingAd
        )
    }
}

/**
 * Reads the current value, so a composable calling it is recomposed when the ui state changes.
 */
internal inline fun State<TaskCenterUiState>.readUiState(): TaskCenterUiState = value
