/*
 * Draws the task-center tab strip inside a lazy list item, turns the selected tab into its index,
 * and leaves building the individual tabs to TabRowContent.
 */
package app.taskcenter2

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.talmevo.antiwithdraw.ui.task.TaskCenterViewModel
import tabs.TabIndex

@Composable
internal fun LazyItemScope.TaskTabItem(selectedTab: TaskCenterTab, viewModel: TaskCenterViewModel) {
    // TabIndex.of gives the position that TabRow highlights, and the modifier adds 16dp of space
    // above the row.
    TabRow(selectedTabIndex = TabIndex.of(selectedTab), modifier = Modifier.padding(top = 16.dp)) {
        TabRowContent(selectedTab = selectedTab, viewModel = viewModel)
    }
}
