/*
 * Wraps an onClick callback as a composable that draws an always-enabled IconButton whose content
 * is the shared back-icon lambda.
 */
package app.taskcenter2

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

class IconButtonContent(
    private val onClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        IconButton(
            onClick = onClick,
            enabled = true,
            content = TaskCenterComposables.backIconLambda
        )
    }
}
