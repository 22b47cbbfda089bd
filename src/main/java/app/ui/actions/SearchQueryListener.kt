/*
 * Reacts to each change in the search text. It stores the query and cancels any running search,
 * then either clears the results for blank text or starts SearchConversations.
 */
package app.ui.actions

import androidx.lifecycle.viewModelScope
import com.talmevo.antiwithdraw.ui.home.HomeViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SearchQueryListener(
    private val model: HomeViewModel
) : (String) -> Unit {
    override fun invoke(query: String) {
        model.searchState.update { it.copy(query = query) }
        // Cancelling first keeps at most one search job tracked in refreshJob.
        model.refreshJob?.cancel()
        model.refreshJob = null
        if (query.isBlank()) {
            model.searchState.update {
                it.copy(isLoading = false, groups = emptyList(), errorMessage = null)
            }
        } else {
            model.refreshJob = model.viewModelScope.launch { SearchConversations(model, query)(this) }
        }
    }
}
