/*
 * Renders a section's rewardNotes as a vertical bullet list, with one Text per note, each prefixed
 * with a bullet character. The lines sit 6dp apart inside full-width padding of 14dp by 12dp. If
 * rewardNotes is empty, only the padded, empty Column is laid out.
 */
package app.ui.freevip

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class FreeVipBulletList(
    private val section: FreeVipSection,
    private val colorScheme: ColorScheme
) {
    @Composable
    fun Content() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // Notes appear in list order, with no trimming or removal of duplicates. Wrapped
            // continuation lines start at the bullet's edge, not under the note text.
            section.rewardNotes.forEach { note ->
                Text(
                    text = "• $note",
                    color = colorScheme.onTertiaryContainer,
                    style = MaterialTheme.typography.bodySmall.copy(
                        lineHeight = 18.sp
                    )
                )
            }
        }
    }
}
