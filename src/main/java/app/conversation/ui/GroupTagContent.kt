/*
 * Wraps the GroupTag composable in a class whose invoke renders it with no arguments.
 */
package app.conversation.ui

import androidx.compose.runtime.Composable

internal class GroupTagContent {
    @Composable
    operator fun invoke() {
        GroupTag()
    }
}
