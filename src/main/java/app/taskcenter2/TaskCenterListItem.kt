/*
 * Renders the growth task card as a lazy list item and wires its watch-ad and claim-all actions to
 * the view model, or shows fallback text when there is no growth task state.
 */
package app.taskcenter2

import android.app.Activity
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import com.talmevo.antiwithdraw.ui.task.TaskCenterViewModel
import kotlinx.coroutines.launch
import ui.task.components.GrowthTaskCard

@Composable
fun LazyItemScope.TaskCenterListItem(
    uiState: State<TaskCenterUiState>,
    activity: Activity?,
    viewModel: TaskCenterViewModel,
) {
    // With a null activity, tapping watch-ad does nothing, because loadRewardAd is only called
    // with an activity.
    uiState.value.growthTaskState?.let { state ->
        GrowthTaskCard(
            state = state,
            onWatchAd = { activity?.let(viewModel::loadRewardAd) },
            onClaimAll = {
                viewModel.viewModelScope.launch(viewModel.dispatchers.io) {
                    // The claim runs in viewModelScope on dispatchers.io, so it outlives this
                    // composable, and it receives the launched coroutine's scope.
                    viewModel.claimGrowthReward(this)
                }
            },
            isLoading = uiState.value.isLoadingAd,
            modifier = Modifier.offset(y = 4.dp),
        )
    } ?: Text(
        text = "成长任务暂未开启",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        modifier = Modifier.padding(top = 24.dp),
    )
}
