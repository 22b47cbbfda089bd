/*
 * Pairs the primary and subdued card variants so both are provided together.
 */
package app.theme

import androidx.compose.runtime.Immutable

@Immutable
data class AppCardStyles(
    val primary: AppCardStyle,
    val subdued: AppCardStyle
)
