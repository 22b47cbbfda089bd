/*
 * Draws a one-row notice: a small rounded square tinted with the theme's error color holds a bold
 * "!", and the message follows it in bold onErrorContainer text. invoke receives the caller's
 * column scope but lays its content out as a Row of these two children.
 */
package guide

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class ImportantNoticeCardContent(
    private val message: String,
    private val changed: Int
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Centering the children vertically lines the badge up with the middle of a message that
        // wraps to several lines. The badge and the text are kept 10dp apart.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The fixed 32dp size means the badge never grows or shrinks with the message length.
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .background(
                        MaterialTheme.colorScheme.error.copy(
                            alpha = 0.12f
                        ),
                        RoundedCornerShape(10.dp)
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "!",
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
                )
            }
            // No maxLines is set, so a long message wraps onto as many lines as it needs. A 21sp
            // line height on 14sp text is a 1.5 ratio.
            Text(
                text = message,
                color = MaterialTheme.colorScheme.onErrorContainer,
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp, fontWeight = FontWeight.Bold, lineHeight = 21.sp)
            )
        }
    }
}
