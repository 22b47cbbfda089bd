/*
 * Wraps a click callback in a Compose IconButton that draws the shared back icon.
 */
package app.battery

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class IconButtonContent(
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        IconButton(onClick = onClick) { PermissionDiagnosticsComposables.BackIconLambda() }
    }
}
