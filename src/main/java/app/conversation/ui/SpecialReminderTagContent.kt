/*
 * Wraps the SpecialReminderTag composable in a class whose invoke renders it with no arguments.
 */
package app.conversation.ui

import androidx.compose.runtime.Composable

internal class SpecialReminderTagContent {
    @Composable
    operator fun invoke() {
        SpecialReminderTag()
    }
}
