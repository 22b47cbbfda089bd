/*
 * Fills a lazy list with a summary card, then one card per diagnostics item, read by index.
 */
package app.battery

import androidx.compose.foundation.lazy.LazyListScope

internal class LazyColumnContent(
    private val summary: DiagnosticsSummary,
    private val items: List<DiagnosticsItem>,
) {
    operator fun invoke(scope: LazyListScope) {
        scope.item {
            SummaryCard(summary)
        }
        scope.items(
            count = items.size,
            key = null,
            // Every item reports a null content type
            contentType = { idx -> NullKeyMapper(items[idx]) },
        ) { idx ->
            val item = items[idx]
            DiagnosticsItemCard(item)
        }
    }
}
