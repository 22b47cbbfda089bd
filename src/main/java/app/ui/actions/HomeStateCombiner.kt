/*
 * Rebuilds the home state by copying the base state's apps, selection, conversations and paging
 * flag, then adding an initializing flag and the search state.
 */
package app.ui.actions

import app.notify.model.HomeUiState
import app.notify.model.SearchUiState

class HomeStateCombiner {
    suspend operator fun invoke(
        baseState: HomeUiState,
        isLoading: Boolean,
        isReady: Boolean,
        refreshResult: SearchUiState,
    ): HomeUiState {
        // Only isLoading and isReady both true give false; false for either one marks the state as
        // initializing.
        val initializing = !isLoading || !isReady
        return HomeUiState(
            apps = baseState.apps,
            selectedApp = baseState.selectedApp,
            conversations = baseState.conversations,
            isInitializing = initializing,
            hasMoreConversations = baseState.hasMoreConversations,
            search = refreshResult,
        )
    }
}
