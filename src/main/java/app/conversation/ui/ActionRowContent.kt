/*
 * Wraps an AppAddButton wired to the given click handler into a composable lambda.
 */
package app.conversation.ui

import androidx.compose.runtime.Composable

internal fun ActionRowContent(onClick: () -> Unit): @Composable () -> Unit =
    @Composable {
        AppAddButton(
            onClick = onClick
        )
    }
