/*
 * Draws one Material3 Tab per TaskCenterTab value. The tab equal to selectedTab gets the primary
 * colour and bold text, and a click on any tab goes to the view model's selectTab.
 */
package app.taskcenter2

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.talmevo.antiwithdraw.ui.task.TaskCenterViewModel

/**
 * Tab内容
 */
@Composable
fun TabRowContent(
    selectedTab: TaskCenterTab,
    viewModel: TaskCenterViewModel
) {
    // Tabs appear in enum declaration order, because values() returns the constants in that order.
    val tabs = TaskCenterTab.values()
    for (tab in tabs) {
        // selectedTab is non-null, so exactly one tab matches.
        val isSelected = selectedTab == tab
        Tab(
            selected = isSelected,
            onClick = { viewModel.selectTab(tab) },
            text = {
                Text(
                    text = tab.title,
                    color = if (isSelected) MaterialTheme.colorScheme.primary
                    else MaterialTheme.colorScheme.onSurfaceVariant,
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
                )
            }
        )
    }
}
