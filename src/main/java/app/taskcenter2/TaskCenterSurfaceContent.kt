package app.taskcenter2

import androidx.compose.runtime.Composable
import app.theme.AntiWithdrawTheme
import com.talmevo.antiwithdraw.ui.task.TaskCenterActivity
import ui.task.components.taskCenterLoadingScreen

@Composable
fun TaskCenterActivity.invoke() = AntiWithdrawTheme {
    // Any state other than these two draws nothing inside the theme.
    when (uiState.value) {
        TaskCenterUiState.Loading -> taskCenterLoadingScreen()
        TaskCenterUiState.Content -> TaskCenterScreen(
            viewModel = viewModel,
            onBackClick = { finish() },
        )
        else -> {}
    }
}
