/*
 * Renders PermissionEntryButton, passing the stored onClick as its onOpenPermissionCenter
 * callback.
 */
package app.conversation.ui

import androidx.compose.runtime.Composable

internal class PermissionEntryButtonContent(
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        PermissionEntryButton(onOpenPermissionCenter = onClick)
    }
}
