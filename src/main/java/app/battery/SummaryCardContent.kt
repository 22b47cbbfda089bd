/*
 * Draws the body of a diagnostics summary card: a tinted icon beside a title and subtitle, and an
 * optional last-checked line below. All content sits in one column padded 20 dp sideways and 16 dp
 * vertically, with colours and text styles taken from the current Material theme.
 */
package app.battery

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

internal class SummaryCardContent(
    private val summary: DiagnosticsSummary,
    private val icon: ImageVector,
    private val tint: Color,
) {
    @Composable
    operator fun invoke(receiver: ColumnScope) {
        // Theme values are read once and reused by every Text below.
        val typography = MaterialTheme.typography
        val colorScheme = MaterialTheme.colorScheme
        Column(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp),
        ) {
            // Centres the icon vertically against the two-line title block rather than aligning it
            // to the title's top.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    tint = tint,
                    modifier = Modifier.padding(end = 12.dp),
                )
                Column {
                    Text(
                        text = summary.title,
                        color = colorScheme.onSurface,
                        style = typography.titleMedium,
                    )
                    Spacer(Modifier.height(4.dp))
                    Text(
                        text = summary.subtitle,
                        color = colorScheme.onSurfaceVariant,
                        style = typography.bodyMedium,
                    )
                }
            }
            // With no last-checked value, neither the 12 dp gap nor the time line is emitted;
            // otherwise the value is interpolated into the label as is.
            summary.lastChecked?.let { time ->
                Spacer(Modifier.height(12.dp))
                Text(
                    text = "最近检测：$time",
                    color = colorScheme.onSurfaceVariant,
                    style = typography.bodySmall,
                )
            }
        }
    }
}
