/*
 * Pairs snippet text with the ranges to highlight within it.
 */
package app.notify.model

import highlight.HighlightRange

data class SearchSnippetUiModel(
    val text: String,
    val highlightRanges: List<HighlightRange>
)
