package app.taskcenter2

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talmevo.antiwithdraw.ui.task.TaskCenterViewModel
import ui.task.components.RewardHistoryEmpty

@Composable
fun LazyItemScope.TaskCenterRetryItem(viewModel: TaskCenterViewModel) {
    // Shown on the history tab; its button goes to the growth tab.
    RewardHistoryEmpty(
        onGoToGrowth = { viewModel.selectTab(TaskCenterTab.GROWTH) },
        modifier = Modifier.padding(top = 24.dp),
    )
}
