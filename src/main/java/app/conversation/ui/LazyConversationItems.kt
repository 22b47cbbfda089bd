/*
 * Lazy-list item content that casts the item at the given index to a search result group and draws
 * it, sending result clicks to itemContent; an item of another type throws ClassCastException.
 */
package app.conversation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.notify.model.SearchResultGroupUiModel
import app.notify.model.SearchResultUiModel

class LazyConversationItems(
    val items: List<*>,
    val itemContent: Function1<SearchResultUiModel, Unit>,
    val changedFlags: Int,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        SearchResultGroup(group = items[index] as SearchResultGroupUiModel, onResultClick = itemContent)
    }
}
