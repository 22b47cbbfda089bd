/*
 * Bundles one app's package, display name and optional icon name with its search results.
 */
package app.notify.model

data class SearchResultGroupUiModel(
    val appPackageName: String,
    val appDisplayName: String,
    val appIconResName: String?,
    val results: List<SearchResultUiModel>
)
