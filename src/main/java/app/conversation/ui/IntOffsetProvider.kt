/*
 * Builds a Density-receiver lambda that returns the fixed IntOffset(x, y) and never reads the
 * density.
 */
package app.conversation.ui

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

internal fun IntOffsetProvider(x: Int, y: Int): Density.() -> IntOffset =
    { IntOffset(x, y) }
