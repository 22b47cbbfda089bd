/*
 * Builds a composable that shows a number as small, medium-weight text in the theme's primary
 * color, padded 10dp horizontally and 4dp vertically.
 */
package app.ui.freevip

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal object FreeVipBulletRowContent {
    /**
     * Each call returns a new lambda that captures number. For example, content(3) renders "3".
     */
    fun content(number: Int): @Composable () -> Unit = {
        Text(
            text = number.toString(),
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodySmall.copy(
                fontWeight = FontWeight.Medium
            )
        )
    }
}
