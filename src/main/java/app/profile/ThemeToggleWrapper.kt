/*
 * Composes ThemeToggleRow outside a lazy list, passing the colour scheme, checked flag and
 * callback by position in that order.
 */
package app.profile

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable

/** Plain Composable wrapper for ThemeToggleRow. */
class ThemeToggleWrapper(
    private val colorScheme: ColorScheme,
    private val checked: Boolean,
    private val onCheckedChange: (Boolean) -> Unit
) {
    @Composable
    operator fun invoke() = ThemeToggleRow(colorScheme, checked, onCheckedChange)
}
