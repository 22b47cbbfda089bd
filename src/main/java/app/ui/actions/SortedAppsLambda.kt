/*
 * Sets loadingState to true, then drops preset-sourced apps listed in presets. The remaining apps
 * are sorted by ascending sortOrder, with a null sortOrder placed last.
 */
package app.ui.actions

import app.db.entity.TrackedAppEntity
import com.talmevo.antiwithdraw.ui.home.HomeViewModel

class SortedAppsLambda(
    private val viewModel: HomeViewModel,
) {

    suspend operator fun invoke(
        apps: List<TrackedAppEntity>,
        presets: Set<String>,
    ): List<TrackedAppEntity> {
        viewModel.loadingState.value = true
        return apps
            .filterNot { it.sourceType == "preset" && presets.contains(it.packageName) }
            .sortedBy { it.sortOrder ?: Int.MAX_VALUE }
    }
}
