/*
 * Draws a themed Material 3 button with a semibold label and an optional progress spinner in front
 * of it. The chosen variant is turned into ButtonColors by the private helper below, which reads
 * the current MaterialTheme color scheme. The button fills the available width unless wrapWidth is
 * set. While loading is true, the spinner shows and the button is disabled.
 */
package ui.task.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun TaskActionButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    variant: ButtonVariant = ButtonVariant.Primary,
    wrapWidth: Boolean = false,
) {
    val colors = buttonColorsForVariant(variant)
    // Clicks work only when enabled is true and loading is false, so enabled=true with
    // loading=true still gives a disabled button.
    Button(
        onClick = onClick,
        modifier = if (wrapWidth) modifier else modifier.fillMaxWidth(),
        enabled = enabled && !loading,
        shape = MaterialTheme.shapes.large,
        colors = colors
    ) {
        // The 4dp vertical padding is added inside the button's own content padding.
        Row(
            modifier = Modifier.padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            if (loading) {
                // Spinner color is onPrimary for every variant, not the variant's content color.
                // The 8dp end padding separates the spinner from the label.
                CircularProgressIndicator(
                    modifier = Modifier.padding(end = 8.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    strokeWidth = 2.dp
                )
            }
            Text(
                text = text,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

// Builds the container/content colors only for the selected variant.
@Composable
private fun buttonColorsForVariant(variant: ButtonVariant): ButtonColors {
    val defaultColors = MaterialTheme.colorScheme
    // The when covers all three enum values, so adding a variant requires a new branch here.
    return when (variant) {
        ButtonVariant.Primary -> ButtonDefaults.buttonColors(
            containerColor = defaultColors.primary,
            contentColor = defaultColors.onPrimary,
        )
        ButtonVariant.Accent -> ButtonDefaults.buttonColors(
            containerColor = defaultColors.secondary,
            contentColor = defaultColors.onSecondary,
        )
        // Tonal uses the theme's surfaceVariant and onSurfaceVariant pair.
        ButtonVariant.Tonal -> ButtonDefaults.buttonColors(
            containerColor = defaultColors.surfaceVariant,
            contentColor = defaultColors.onSurfaceVariant,
        )
    }
}
