/*
 * Holds the row content for the dismiss button: one fixed Text in the onSurface color, at medium
 * weight and 16sp.
 */
package app.update.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal val DismissLabel: @Composable RowScope.() -> Unit = {
    Text("稍后更新", color = MaterialTheme.colorScheme.onSurface, fontSize = 16.sp, fontWeight = FontWeight.Medium)
}
