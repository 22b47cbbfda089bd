/*
 * Scaffold body that shows a centered spinner while the state is loading and the scrollable task
 * list once it has loaded. Both branches apply the scaffold's inner padding first, so the content
 * stays clear of the bars. The list builder gets the same state holder, tab and view model, and it
 * decides which rows appear.
 */
package app.taskcenter2

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talmevo.antiwithdraw.ui.task.TaskCenterViewModel

internal class TaskCenterBody(
    private val activity: Activity?,
    private val uiState: State<TaskCenterUiState>,
    private val titleRes: TaskCenterTab,
    private val viewModel: TaskCenterViewModel
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(
        p1: PaddingValues
    ) {
        // The flag is read from a Compose State during composition, so a change in loading status
        // recomposes this body and switches branches.
        if (uiState.readUiState().isLoading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(p1),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        } else {
            // A 16 dp side padding is added on top of the scaffold padding, and rows are spaced 12
            // dp apart.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(p1)
                    .padding(horizontal = 16.dp, vertical = 0.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                content = TaskListBuilder(activity, uiState, titleRes, viewModel)
            )
        }
    }
}
