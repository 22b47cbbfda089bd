/*
 * Fills a LazyColumn with one row per item, keyed by package name and with a null content type.
 */
package lanlevio

import androidx.compose.foundation.lazy.LazyListScope
import app.addapp.AddAppItemUiModel

class AppListBuilder(
    private val items: List<AddAppItemUiModel>,
    private val onToggle: (String, Boolean) -> Unit,
    private val onSelect: (AddAppItemUiModel) -> Unit,
    private val onEdit: (AddAppItemUiModel) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Keys must be unique across items because Compose rejects duplicates. A null content type
        // for every row lets all rows share one reuse pool.
        scope.items(
            items.size,
            ItemKeyIndexMapper(AppItemKeyGetter, items),
            ItemTypeIndexMapper(NullItemTypeProvider, items),
        ) { index ->
            AppListItemContent(items, index, onToggle, onSelect, onEdit)
        }
    }
}
