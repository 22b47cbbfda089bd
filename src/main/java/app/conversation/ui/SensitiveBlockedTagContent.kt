/*
 * Wraps the SensitiveBlockedTag composable in a class whose invoke renders it with no arguments.
 */
package app.conversation.ui

import androidx.compose.runtime.Composable

internal class SensitiveBlockedTagContent {
    @Composable
    operator fun invoke() {
        SensitiveBlockedTag()
    }
}
