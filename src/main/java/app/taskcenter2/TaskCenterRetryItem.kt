package app.taskcenter2

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talmevo.antiwithdraw.ui.task.TaskCenterViewModel
import ui.task.components.RewardHistoryEmpty

@Composable
fun LazyItemScope.invoke(viewModel: TaskCenterViewModel) {
    // The history button selects tab index 2, so renumbering the tabs must update this.
    RewardHistoryEmpty(
        onViewHistoryClick = { viewModel.selectTab(2) },
        modifier = Modifier.padding(top = 24.dp),
    )
}
