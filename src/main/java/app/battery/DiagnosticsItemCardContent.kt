/*
 * Lays out the inner content of one diagnostics card. The icon, tinted by the caller, sits on the
 * left. A column beside it holds the title, the description and, when present, extra text, and a
 * trailing arrow appears only when the item carries an action. The class keeps the item and the
 * tint, and its invoke operator lets an instance be called like a composable function.
 */
package app.battery

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForwardIos
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class DiagnosticsItemCardContent(
    private val item: DiagnosticsItem,
    private val iconTint: Color
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Column(modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp)) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null contentDescription marks the icon as decorative, so screen readers skip
                // it and read the title text instead.
                Icon(
                    imageVector = item.icon,
                    contentDescription = null,
                    modifier = Modifier.padding(end = 12.dp),
                    tint = iconTint
                )
                // Weight 1f gives this column all the row width left after the icon and the arrow.
                // Long text then wraps instead of pushing the arrow out of the card.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = item.title,
                        style = MaterialTheme.typography.titleMedium,
                        color = MaterialTheme.colorScheme.onSurface
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = item.description,
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    // An empty extraInfo string adds neither the spacer nor the text, so the card
                    // gets no trailing 8dp gap.
                    if (item.extraInfo.isNotEmpty()) {
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            text = item.extraInfo,
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                }
                // The arrow only signals that an action exists. This composable attaches no click
                // handling.
                if (item.action != null) {
                    Icon(
                        imageVector = Icons.Default.ArrowForwardIos,
                        contentDescription = "跳转设置",
                        modifier = Modifier.padding(start = 12.dp),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.9f)
                    )
                }
            }
        }
    }
}
