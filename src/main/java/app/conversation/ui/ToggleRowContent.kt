/*
 * Wraps a ReminderOptionItem, a titled switch row, into a composable lambda and forwards its
 * change events to onCheckedChange.
 */
package app.conversation.ui

import androidx.compose.runtime.Composable

internal fun ToggleRowContent(
    title: String,
    subtitle: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
): @Composable () -> Unit =
    @Composable {
        // The checked value is the one passed in when the lambda was built, so the row shows that
        // value until it is built again.
        ReminderOptionItem(
            title = title,
            subtitle = subtitle,
            checked = checked,
            onChange = onCheckedChange
        )
    }
