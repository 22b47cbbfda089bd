/*
 * Shows the items as a full-size LazyColumn whose rows come from AppListBuilder, with the three
 * callbacks passed unchanged to each row.
 */
package lanlevio

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.addapp.AddAppItemUiModel

@Composable
fun AppList(
    items: List<AddAppItemUiModel>,
    onToggle: (String, Boolean) -> Unit,
    onSelect: (AddAppItemUiModel) -> Unit,
    onEdit: (AddAppItemUiModel) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        content = AppListBuilder(items, onToggle, onSelect, onEdit),
    )
}
