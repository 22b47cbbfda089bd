/*
 * Maps a lazy-list index back to its item and draws it with AppListItem. The index must fall
 * within items.
 */
package lanlevio

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.addapp.AddAppItemUiModel

@Composable
fun LazyItemScope.AppListItemContent(
    items: List<AddAppItemUiModel>,
    index: Int,
    onToggle: (String, Boolean) -> Unit,
    onSelect: (AddAppItemUiModel) -> Unit,
    onEdit: (AddAppItemUiModel) -> Unit,
) {
    AppListItem(items[index], onToggle, onSelect, onEdit)
}
