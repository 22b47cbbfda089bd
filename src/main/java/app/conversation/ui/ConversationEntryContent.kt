/*
 * Wraps one search result group as a composable lambda: invoking it draws SearchResultGroup, and
 * each result click is handed to onChange with that result.
 */
package app.conversation.ui

import androidx.compose.runtime.Composable
import app.notify.model.SearchResultGroupUiModel
import app.notify.model.SearchResultUiModel

class ConversationEntryContent(
    val entry: SearchResultGroupUiModel,
    val onChange: Function1<SearchResultUiModel, Unit>,
    val changedFlags: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SearchResultGroup(group = entry, onResultClick = onChange)
    }
}
