/*
 * Shows the growth statistics panel as one lazy-list item, reading the current UI state snapshot
 * once per composition.
 */
package app.taskcenter2

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.task.components.GrowthStatPanel

@Composable
internal fun LazyItemScope.TaskCenterCardItem(state: State<TaskCenterUiState>) {
    val snapshot = state.value
    val growth = snapshot.growthTaskState
    // When growthTaskState is null, the item draws nothing, so the row takes no space in the list.
    if (growth != null) {
        GrowthStatPanel(
            totalWatchCount = growth.totalWatchCount,
            claimedRewardHours = growth.claimedRewardHours,
            modifier = Modifier.padding(top = 8.dp)
        )
    }
}
