/*
 * Wraps an AppChip for one tracked app and its click handler into a composable lambda, which holds
 * that item until it is composed.
 */
package app.conversation.ui

import app.notify.model.TrackedAppUiModel
import androidx.compose.runtime.Composable

internal fun ItemCardContent(
    item: TrackedAppUiModel,
    onClick: () -> Unit
): @Composable () -> Unit =
    @Composable {
        AppChip(
            app = item,
            onClick = onClick
        )
    }
