/*
 * Draws an IconButton that runs onClick when tapped, with its icon supplied by
 * UserGuideComposables.backIconLambda.
 */
package guide

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class NavigationIconContent(
    private val onClick: () -> Unit,
    private val changed: Int
) {
    @Composable
    operator fun invoke() {
        IconButton(onClick = onClick, content = UserGuideComposables.backIconLambda)
    }
}
