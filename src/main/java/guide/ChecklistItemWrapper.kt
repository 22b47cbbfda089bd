/*
 * Holds a checklist item's text, color and modifier, and renders them through GuideChecklistItem
 * when this object is invoked as a composable.
 */
package guide

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal class ChecklistItemWrapper(
    private val text: String,
    private val color: Color,
    private val modifier: Modifier,
) {
    @Composable
    operator fun invoke() {
        GuideChecklistItem(
            text = text,
            color = color,
            modifier = modifier,
        )
    }
}
