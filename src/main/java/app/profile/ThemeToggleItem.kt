/*
 * Renders the theme toggle row as a lazy-list item, passing on the checked flag and change
 * callback unchanged.
 */
package app.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable

/** LazyItemScope-based item for theme toggle. */
class ThemeToggleItem(
    private val colorScheme: ColorScheme,
    private val checked: Boolean,
    private val onCheckedChange: (Boolean) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Nothing is stored here; each recomposition reads the constructor values.
        ThemeToggleRow(
            colorScheme = colorScheme,
            checked = checked,
            onCheckedChange = onCheckedChange
        )
    }
}
