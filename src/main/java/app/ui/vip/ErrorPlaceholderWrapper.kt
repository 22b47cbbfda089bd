/*
 * Holds the same message and callbacks as ErrorPlaceholder, and when invoked as a composable it
 * forwards them unchanged into a new ErrorPlaceholder and renders it.
 */
package app.ui.vip

import androidx.compose.runtime.Composable

class ErrorPlaceholderWrapper(
    val message: String,
    val onRetry: () -> Unit,
    val onDismiss: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        val placeholder = app.ui.vip.ErrorPlaceholder(
            message = message,
            onRetry = onRetry,
            onDismiss = onDismiss
        )
        placeholder()
    }
}
