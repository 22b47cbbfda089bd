/*
 * Builds the task-center screen from the view model's state flow: a modal help sheet wraps a
 * Scaffold whose top bar, bottom bar and body are invoked content objects. Remembered flags for
 * the help sheet, the pending reset option and the reset confirmation are handed to the top bar,
 * which changes them, while this function reacts to them. Two effects keep the help flag and the
 * sheet's real position in step. View-model events become toasts, and a reset runs only after the
 * dialog confirms it.
 */
package app.taskcenter2

import android.app.Activity
import android.widget.Toast
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import com.talmevo.antiwithdraw.ui.task.TaskCenterViewModel
import kotlinx.coroutines.launch
import ui.task.components.DebugResetDialogContent
import ui.task.components.ResetOption
import ui.task.components.TaskHelpSheet

/**
 * 任务中心主界面（Compose）。
 * 包含 Tab 内容、帮助底部弹窗以及调试重置确认弹窗。
 */
@Composable
fun TaskCenterScreen(
    viewModel: TaskCenterViewModel,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    // Null when the context is not an Activity; the children receive it as nullable.
    val activity = context as? Activity
    // The State holder is kept apart from the delegated value so child content objects can be
    // given the holder itself.
    val uiStateHolder = viewModel.state.collectAsState()
    val uiState by uiStateHolder
    val selectedTab = uiState.selectedTab
    // The confirm dialog appears only when this flag is true and an option is set; confirm and
    // dismiss both clear the two together.
    val resetConfirmState = remember { mutableStateOf(false) }
    var showResetConfirmDialog by resetConfirmState
    val resetOptionState = remember { mutableStateOf<ResetOption?>(null) }
    var resetOption by resetOptionState
    val helpSheetState = remember { mutableStateOf(false) }
    var showHelpSheet by helpSheetState
    // With skipHalfExpanded, show() goes straight to the expanded position.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    // Drives the sheet from the flag: true opens it, and false hides it only if it is still
    // visible.
    LaunchedEffect(showHelpSheet) {
        if (showHelpSheet) sheetState.show()
        else if (sheetState.isVisible) sheetState.hide()
    }
    // Syncs the other way: when the user dismisses the sheet, it becomes Hidden and the flag is
    // cleared, so a later open request changes the key of the effect above and runs it again.
    LaunchedEffect(sheetState.currentValue) {
        if (sheetState.currentValue == ModalBottomSheetValue.Hidden && showHelpSheet) {
            showHelpSheet = false
        }
    }

    // Keyed on Unit, so collection starts once and lasts while the screen stays in composition.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is TaskCenterEvent.ShowToast ->
                    Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    // Nothing is drawn unless an option is selected and the confirm flag is set.
    resetOption?.let { option ->
        if (showResetConfirmDialog) {
            DebugResetDialogContent(
                option = option,
                onConfirm = {
                    when (option) {
                        ResetOption.DAILY_RESET -> {
                            // Launched in viewModelScope, so the reset keeps running even if the
                            // screen leaves composition.
                            viewModel.viewModelScope.launch(viewModel.dispatchers.io) { viewModel.resetDailyTasks() }
                        }
                        ResetOption.CLEAR_ALL -> {
                            viewModel.viewModelScope.launch(viewModel.dispatchers.io) { viewModel.clearTaskData() }
                        }
                    }
                    showResetConfirmDialog = false
                    resetOption = null
                },
                onDismiss = {
                    showResetConfirmDialog = false
                    resetOption = null
                }
            )
        }
    }

    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
        sheetBackgroundColor = MaterialTheme.colorScheme.surface,
        scrimColor = MaterialTheme.colorScheme.scrim.copy(alpha = 0.45f),
        sheetContent = {
            if (showHelpSheet) {
                TaskHelpSheet(onClose = { showHelpSheet = false })
            } else {
                // A 1dp spacer keeps the sheet content non-empty while help is hidden.
                Spacer(Modifier.height(1.dp))
            }
        }
    ) {
        // The top bar receives the raw MutableState holders, so its entries set the same flags
        // this screen observes.
        Scaffold(
            topBar = {
                TopBarContent(
                    onBackClick = onBack,
                    menuOpen = helpSheetState,
                    detailState = resetOptionState,
                    dialogVisible = resetConfirmState
                )()
            },
            bottomBar = { TaskCenterDialogHost(activity, uiStateHolder, viewModel)() }
        ) { padding ->
            TaskCenterBody(
                uiState = uiStateHolder,
                titleRes = selectedTab,
                activity = activity,
                viewModel = viewModel
            )(padding)
        }
    }
}
