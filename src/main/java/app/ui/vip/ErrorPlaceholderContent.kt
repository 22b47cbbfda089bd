/*
 * Wraps an error message with retry and dismiss callbacks as a composable value that, when
 * invoked, builds and renders an ErrorPlaceholderContent.
 */
package app.ui.vip

import androidx.compose.runtime.Composable

data class ErrorPlaceholder(
    val message: String,
    val onRetry: () -> Unit,
    val onDismiss: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        val content = ErrorPlaceholderContent(message, onRetry, onDismiss)
        content()
    }
}
