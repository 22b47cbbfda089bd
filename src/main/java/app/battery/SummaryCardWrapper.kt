/*
 * Composable callable that renders a summary card for one fixed summary.
 */
package app.battery

import androidx.compose.runtime.Composable

private class SummaryCardWrapper(
    private val summary: DiagnosticsSummary,
) {
    @Composable
    operator fun invoke() {
        SummaryCard(summary)
    }
}
