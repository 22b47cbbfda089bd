/*
 * Picks the task center content from the activity's UI state inside the app theme: a loading
 * screen, the main screen whose back action finishes the activity, or nothing for any other state.
 */
package app.taskcenter2

import androidx.compose.runtime.Composable
import app.theme.AntiWithdrawTheme
import com.talmevo.antiwithdraw.ui.task.TaskCenterActivity
import ui.task.components.TaskCenterLoadingScreen

@Composable
fun TaskCenterSurfaceContent(activity: TaskCenterActivity) = AntiWithdrawTheme {
    when (activity.uiState.value) {
        TaskCenterActivity.UiState.LOADING -> TaskCenterLoadingScreen()
        TaskCenterActivity.UiState.MAIN -> TaskCenterScreen(
            viewModel = activity.viewModel,
            onBack = { activity.finish() },
        )
        else -> {}
    }
}
