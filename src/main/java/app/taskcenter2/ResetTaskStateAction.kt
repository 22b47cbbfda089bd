/*
 * Close handler that hides the banner by setting isBannerVisible to false through the view model's
 * state flow.
 */
package app.taskcenter2

import com.talmevo.antiwithdraw.ui.task.TaskCenterViewModel
import kotlinx.coroutines.flow.update

internal class ResetTaskStateAction(
    private val viewModel: TaskCenterViewModel
) : () -> Unit {
    override fun invoke() {
        // update applies the copy atomically and keeps every other field as it was.
        viewModel.uiState.update { state ->
            state.copy(
                isBannerVisible = false
            )
        }
    }

}
