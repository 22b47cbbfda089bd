/*
 * Adds one lazy-list item: a task info card whose click runs a RefreshTasksAction built from the
 * given view model, set 12 dp below the previous item.
 */
package app.taskcenter2

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talmevo.antiwithdraw.ui.task.TaskCenterViewModel
import ui.task.components.TaskInfoCard

@Composable
internal fun LazyItemScope.TaskCenterActionItem(
    viewModel: TaskCenterViewModel,
) {
    TaskInfoCard(
        onClick = RefreshTasksAction(viewModel),
        modifier = Modifier.padding(top = 12.dp),
    )
}
