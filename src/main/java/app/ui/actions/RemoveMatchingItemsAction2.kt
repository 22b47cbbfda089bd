/*
 * Removes every keyword equal to query from the app settings repository. It reads the current
 * settings once and saves a copy only if the filtered list is shorter.
 */
package app.ui.actions

import com.talmevo.antiwithdraw.ui.home.HomeViewModel
import kotlinx.coroutines.flow.first

class RemoveMatchingItemsAction2(
    private val viewModel: HomeViewModel,
    private val query: String
) {
    suspend operator fun invoke() {
        val settings = viewModel.appSettingsRepository.settings.first()
        val newKeywords = settings.keywords.filter { it != query }
        // A keyword list [x, y] with query z keeps size 2, so no write happens.
        if (newKeywords.size != settings.keywords.size) {
            viewModel.appSettingsRepository.updateSettings(settings.copy(keywords = newKeywords))
        }
    }
}
