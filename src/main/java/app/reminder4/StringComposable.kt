/*
 * Shows the given text through ReminderSectionTitle.
 */
package app.reminder4

import androidx.compose.runtime.Composable

@Composable
fun StringComposable(text: String) {
    ReminderSectionTitle(title = text)
}
