/*
 * Lays out a row's contents: a fixed label that takes the leftover width, followed by a switch
 * that shows the checked flag.
 */
package app.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp

class ThemeToggleRowContent(
    private val colorScheme: ColorScheme,
    private val checked: Boolean,
    private val onCheckedChange: (Boolean) -> Unit
) {
    @Composable
    operator fun RowScope.invoke() {
        // weight(1f) exists only in RowScope; it lets the label fill the space the switch leaves,
        // which pushes the switch to the row's end.
        Text(
            text = "深色模式",
            color = colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge.copy(fontSize = 15.sp),
            modifier = Modifier.weight(1f)
        )
        // The switch is controlled, so the caller must update checked in onCheckedChange for it to
        // flip.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange
        )
    }
}
