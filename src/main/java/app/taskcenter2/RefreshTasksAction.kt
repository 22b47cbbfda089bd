package app.taskcenter2

import com.talmevo.antiwithdraw.ui.task.TaskCenterViewModel

class RefreshTasksAction(
    private val viewModel: TaskCenterViewModel
) : () -> Unit {
    override fun invoke() {
        // Refresh is delegated to selecting the history tab; nothing is reloaded here directly.
        viewModel.selectTab(TaskCenterTab.HISTORY)
    }
}
