/*
 * Invoking this composable renders a CircularLoader and nothing else.
 */
package app.ui.vip

import androidx.compose.runtime.Composable

class ScreenPreviewLambda {
    @Composable
    operator fun invoke() = CircularLoader()
}
