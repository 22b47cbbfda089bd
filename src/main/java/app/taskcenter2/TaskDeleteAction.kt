/*
 * A suspend function object that, when invoked, calls releaseAd on the view model with the task id
 * it was built with.
 */
package app.taskcenter2

import com.talmevo.antiwithdraw.ui.task.TaskCenterViewModel
import kotlinx.coroutines.CoroutineScope

internal class TaskDeleteAction(
    private val viewModel: TaskCenterViewModel,
    private val taskId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.releaseAd(taskId)
    }
}
