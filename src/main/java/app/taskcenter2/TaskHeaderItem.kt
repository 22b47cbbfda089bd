/*
 * Lazy-list item that renders the reward summary card. Both the reward count and the trial VIP end
 * time come from the current state on each composition.
 */
package app.taskcenter2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import ui.task.components.MyRewardCard

internal class TaskHeaderItem(
    private val uiState: State<TaskCenterUiState>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(
        p1: LazyItemScope
    ) {
        MyRewardCard(
            count = uiState.readUiState().taskRewardCount,
            endTime = uiState.readUiState().trialVipEndTime
        )
    }

}
