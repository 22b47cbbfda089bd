/*
 * Holds one card's colors, border, elevations and shape. A null borderColor means the card has no
 * border.
 */
package app.theme

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

@Immutable
data class AppCardStyle(
    val containerColor: Color,
    val borderColor: Color?,
    val borderWidth: Dp,
    val tonalElevation: Dp,
    val shadowElevation: Dp,
    val shape: Shape
) {
    /**
     * Returns null when borderColor is null, even if borderWidth is above zero, so callers can
     * pass the result straight through as an optional border.
     */
    fun createBorderStroke(): BorderStroke? =
        borderColor?.let { BorderStroke(borderWidth, it) }
}
