/*
 * Lays out a two-line caption inside a column: a small dimmed title above a larger semibold
 * subtitle, both centered horizontally. The texts are fixed at construction, so a new instance is
 * needed to show different words.
 */
package app.reminder4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal class TimePickerButtonContent(
    private val title: String,
    private val subtitle: String,
) {
    /**
     * The scope is used only as a receiver. The inner Column fills the available width, with 16dp
     * side padding, 14dp vertical padding and a 6dp gap between the two texts.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) = with(scope) {
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 14.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The title uses the theme's onSurface color at 60% alpha and the small body style, so
            // it reads as secondary to the titleLarge subtitle below.
            Text(
                text = title,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
            )
            Text(
                text = subtitle,
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}
