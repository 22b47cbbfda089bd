/*
 * Defines the fallback card styles and the composition local that carries them.
 */
package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Both variants use the same 1.dp border, 16.dp rounded corners and zero tonal and shadow
 * elevation, and differ only in container and border color.
 */
val DefaultStyles = AppCardStyles(
    primary = AppCardStyle(
        containerColor = Color(0xFFF5F5F5),
        borderColor = Color(0x1F000000),
        borderWidth = 1.dp,
        tonalElevation = 0.dp,
        shadowElevation = 0.dp,
        shape = RoundedCornerShape(16.dp)
    ),
    subdued = AppCardStyle(
        containerColor = Color(0xFFF7F7F7),
        borderColor = Color(0x15000000),
        borderWidth = 1.dp,
        tonalElevation = 0.dp,
        shadowElevation = 0.dp,
        shape = RoundedCornerShape(16.dp)
    )
)

/**
 * When no provider wraps the caller, reads return DefaultStyles. Because the local is static,
 * providing a new value recomposes the whole provided subtree.
 */
val LocalAppCardStyles = staticCompositionLocalOf { DefaultStyles }
