/*
 * Binds one item so DiagnosticsItemCard can run as a parameterless composable.
 */
package app.battery

import androidx.compose.runtime.Composable

class DiagnosticsItemCardLambda(private val item: DiagnosticsItem) {
    @Composable
    operator fun invoke() { DiagnosticsItemCard(item = item) }
}
