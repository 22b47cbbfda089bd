/*
 * Wraps a task-reward claim as a no-argument function: invoking it launches
 * claimTaskRewardInternal for the captured task on the view model's IO dispatcher.
 */
package app.taskcenter2

import androidx.lifecycle.viewModelScope
import app.rewards.TaskState
import com.talmevo.antiwithdraw.ui.task.TaskCenterViewModel
import kotlinx.coroutines.launch

class ClaimTaskAction(
    private val viewModel: TaskCenterViewModel,
    private val item: TaskState
) : () -> Unit {
    override fun invoke() {
        // The id is read at invoke time, not when the action is built.
        val taskId = item.task.id
        viewModel.viewModelScope.launch(viewModel.dispatchers.io) {
            viewModel.claimTaskRewardInternal(taskId)
        }
    }
}
