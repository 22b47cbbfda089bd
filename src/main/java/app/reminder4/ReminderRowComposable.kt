/*
 * Maps row-style parameters onto ReminderConfigBottomBar: enabled becomes saving, label the
 * message, checked hasChanges, and onToggle the save action.
 */
package app.reminder4

import androidx.compose.runtime.Composable

@Composable
fun ReminderRowComposable(
    enabled: Boolean,
    label: String,
    checked: Boolean,
    onToggle: () -> Unit,
    onReset: () -> Unit
) {
    ReminderConfigBottomBar(
        saving = enabled,
        message = label,
        hasChanges = checked,
        onSave = onToggle,
        onReset = onReset
    )
}
