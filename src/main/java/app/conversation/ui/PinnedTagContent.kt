/*
 * Wraps the PinnedTag composable in a class whose invoke renders it with no arguments.
 */
package app.conversation.ui

import androidx.compose.runtime.Composable

internal class PinnedTagContent {
    @Composable
    operator fun invoke() {
        PinnedTag()
    }
}
