/*
 * Groups tracked apps, the selection, conversations and search state into one immutable value.
 */
package app.notify.model

/**
 * Defaults: empty lists, nothing selected, initializing true, no more conversations, and hidden
 * search.
 */
data class HomeUiState(
    val apps: List<TrackedAppUiModel> = emptyList(),
    val selectedApp: TrackedAppUiModel? = null,
    val conversations: List<ConversationUiModel> = emptyList(),
    val isInitializing: Boolean = true,
    val hasMoreConversations: Boolean = false,
    val search: SearchUiState = SearchUiState()
)
