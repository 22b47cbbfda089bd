/*
 * Renders the conversation at a given lazy list index as a ConversationItem. It marks the row
 * selected when it equals selectedItem, and binds each callback to that row's item.
 */
package app.conversation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.notify.model.ConversationUiModel

internal class RowItemContent(
    private val items: List<ConversationUiModel>,
    private val selectedItem: ConversationUiModel?,
    private val onItemSelect: (ConversationUiModel) -> Unit,
    private val onItemLongPress: (ConversationUiModel) -> Unit,
    private val onItemDismiss: () -> Unit,
    private val onItemDrag: (ConversationUiModel) -> Unit,
    private val onItemHover: (ConversationUiModel) -> Unit,
    private val onItemFocus: (ConversationUiModel) -> Unit,
    private val onItemAction: (ConversationUiModel) -> Unit,
    private val onItemMenu: (ConversationUiModel) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index at or past items.size throws, so the caller's item count must match this list.
        val item = items[index]
        // isSelected uses equality, so a null selectedItem marks nothing. onAction1 gets
        // onItemDismiss with no item, while every other callback is wrapped to receive this row's
        // item.
        ConversationItem(
            conversation = item,
            onClick = { onItemSelect(item) },
            onLongClick = { onItemLongPress(item) },
            isSelected = item == selectedItem,
            onAction1 = onItemDismiss,
            onAction2 = { onItemDrag(item) },
            onAction3 = { onItemHover(item) },
            onAction4 = { onItemFocus(item) },
            onAction5 = { onItemAction(item) },
            onAction6 = { onItemMenu(item) }
        )
    }
}
