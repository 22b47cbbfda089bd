/*
 * Fills a lazy list with one leading entry built from onRefresh, followed by one chip for each
 * tracked app. Each chip's key and content type come from items.
 */
package app.conversation.ui

import androidx.compose.foundation.lazy.LazyListScope
import app.notify.model.TrackedAppUiModel

internal class LazyRowContent(
    private val items: List<TrackedAppUiModel>,
    private val onRefresh: () -> Unit,
    private val onSelect: (String) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item { LazyItemContent(onRefresh)(this) }
        // Indices passed here start at zero within this block, so the leading entry does not shift
        // lookups into items.
        scope.items(
            count = items.size,
            key = ItemKeySelector(items),
            contentType = GroupItemMapper(items),
            itemContent = { index ->
                RowItemLambda(
                    items = items,
                    onItemSelect = onSelect
                )(this, index)
            }
        )
    }
}
