/*
 * Renders one reward-history row for the record at the given index, with 4 dp vertical padding.
 */
package app.taskcenter2

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.rewards.TaskRewardRecord
import ui.task.components.RewardHistoryItem

internal class TaskItemContent(
    private val items: List<TaskRewardRecord>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        p1: LazyItemScope,
        p2: Int
    ) {
        // p2 indexes the list held here, so it must be below items.size. An index outside the list
        // throws IndexOutOfBoundsException.
        val item = items[p2]
        RewardHistoryItem(item, modifier = Modifier.padding(vertical = 4.dp))
    }

}
