/*
 * Removes every keyword equal to query from the preferences repository's settings. It reads one
 * snapshot of the settings flow and writes back a copy only when a keyword was actually removed.
 */
package app.ui.actions

import com.talmevo.antiwithdraw.ui.home.HomeViewModel
import kotlinx.coroutines.flow.first

class RemoveMatchingItemsAction(
    private val viewModel: HomeViewModel,
    private val query: String
) {
    suspend operator fun invoke() {
        val settings = viewModel.preferencesRepository.settings.first()
        val newKeywords = settings.keywords.filter { it != query }
        // Equal sizes mean no keyword matched, so no update is written; with keywords [a, b, a]
        // and query a, size 3 becomes 1 and the copy is saved.
        if (newKeywords.size != settings.keywords.size) {
            viewModel.preferencesRepository.updateSettings(settings.copy(keywords = newKeywords))
        }
    }
}
