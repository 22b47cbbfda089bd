/*
 * Shows a section's highlight string as one full-width Text, padded 14dp horizontally and 10dp
 * vertically, in onSecondaryContainer from the supplied scheme.
 */
package app.ui.freevip

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class FreeVipSectionTitle(
    private val section: FreeVipSection,
    private val colorScheme: ColorScheme
) {
    @Composable
    fun Content() {
        // Setting fontSize to 14sp replaces bodyMedium's size, so later theme changes to that
        // style's size do not reach this title.
        Text(
            text = section.highlight,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 10.dp),
            color = colorScheme.onSecondaryContainer,
            style = MaterialTheme.typography.bodyMedium.copy(
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        )
    }
}
