/*
 * Fills the task center's lazy column with a top spacer, the reward header and the tab row, then a
 * section picked by the selected tab, and finally a bottom spacer. The tab's enum position picks
 * the section, and any position above 2 leaves only the fixed rows.
 */
package app.taskcenter2

import android.app.Activity
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import com.talmevo.antiwithdraw.ui.task.TaskCenterViewModel

internal class TaskListBuilder(
    private val activity: Activity?,
    private val uiState: State<TaskCenterUiState>,
    private val titleRes: TaskCenterTab,
    private val viewModel: TaskCenterViewModel
) : (LazyListScope) -> Unit {
    override fun invoke(p1: LazyListScope) {
        items(p1)
    }

    private fun items(scope: LazyListScope) {
        scope.item(content = TaskCenterComposables.topSpacerLambda)
        scope.item { TaskHeaderItem(uiState)(this) }
        scope.item { TaskTabItem(titleRes, viewModel) }
        // The selected tab decides which section follows the tab row
        when (titleRes.ordinal) {
            // First tab has one row per task state, with keys from TaskIdSelector so rows keep
            // their identity across changes, followed by a single card item.
            0 -> {
                val tasks = uiState.readUiState().taskStates

                // The key and content-type mappers hold the same tasks snapshot whose size is the
                // count, so every index they get is valid.
                scope.items(
                    count = tasks.size,
                    key = ListItemMapper(TaskIdSelector, tasks),
                    contentType = ListItemSelector(NullKeyLambda, tasks),
                    itemContent = { index -> LazyItemsContent(tasks, activity, viewModel, uiState)(this, index) }
                )
                scope.item { TaskCenterCardItem(uiState) }
            }

            // Second tab shows two fixed rows and no per-item list.
            1 -> {
                scope.item { TaskCenterListItem(uiState, activity, viewModel) }
                scope.item { TaskCenterActionItem(viewModel) }
            }

            2 -> {
                // 历史页面：仅显示历史奖励
                val history = uiState.readUiState().rewardHistory
                // An empty history shows a retry row instead of a blank section.
                if (history.isEmpty()) {
                    scope.item { TaskCenterRetryItem(viewModel) }
                } else {
                    // Key, content type and row content all index the same history snapshot. For
                    // example, 3 records give indices 0 to 2 for each of them.
                    scope.items(
                        count = history.size,
                        key = ListKeyMapper(extractItemValue, history),
                        contentType = ListContentTypeMapper(NullItemKeyLambda, history),
                        itemContent = { index -> TaskItemContent(history)(this, index) }
                    )
                }
            }

            else -> Unit
        }
        // The bottom spacer is added for every tab, including unknown positions.
        scope.item(content = TaskCenterComposables.bottomSpacerLambda)
    }
}
