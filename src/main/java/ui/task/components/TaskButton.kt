package ui.task.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Compact task button: the emphasis picks the look of TaskActionButton, and the button sizes to
 * its label.
 */
@Composable
fun TaskButton(
    text: String,
    onClick: () -> Unit,
    emphasis: TextEmphasis,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
) {
    TaskActionButton(
        text = text,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled && emphasis != TextEmphasis.DISABLED_TEXT,
        loading = isLoading,
        variant = when (emphasis) {
            TextEmphasis.PRIMARY -> ButtonVariant.Primary
            TextEmphasis.SECONDARY -> ButtonVariant.Accent
            TextEmphasis.DISABLED_TEXT -> ButtonVariant.Tonal
        },
        wrapWidth = true,
    )
}
