/*
 * Composable function object that renders ProfileTabContent with the stored padding and dismiss
 * and confirm callbacks, so they can be passed where a composable lambda is expected.
 */
package app.ui.actions

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

internal class BottomBarLambda(
    private val padding: PaddingValues,
    private val onDismiss: () -> Unit,
    private val onConfirm: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ProfileTabContent(
            padding = padding,
            onDismiss = onDismiss,
            onConfirm = onConfirm
        )
    }
}
