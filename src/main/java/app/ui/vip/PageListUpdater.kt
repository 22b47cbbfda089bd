/*
 * A state transformer that leaves a state with an empty package list untouched. Otherwise it
 * replaces selectedPackageIndex with the result of cappedIndex, computed from limit and the list's
 * indexes.
 */
package app.ui.vip

import app.reminder.cappedIndex
import app.reminder.indexesOf
import app.vip2.VipUiState

class PageListUpdater(private val limit: Int) : (VipUiState) -> VipUiState {
    override fun invoke(state: VipUiState): VipUiState {
        // Only an existing package list gets a new selection
        if (state.packages.isNotEmpty()) {
            val indexes = state.packages.indexesOf()
            // The result of cappedIndex is stored as the new selection exactly as returned, with
            // no further bounds check here.
            val clampedIndex = limit.cappedIndex(indexes)
            return state.copy(selectedPackageIndex = clampedIndex)
        }
        return state
    }
}
