/*
 * Carries search visibility, query, loading flag, grouped results and optional empty or error
 * messages.
 */
package app.notify.model

data class SearchUiState(
    val isVisible: Boolean = false,
    val query: String = "",
    val isLoading: Boolean = false,
    val groups: List<SearchResultGroupUiModel> = emptyList(),
    val emptyMessage: String? = null,
    val errorMessage: String? = null
)
