/*
 * Forwards the current AlertMode and its change callback to ReminderModeSelector unchanged.
 */
package app.reminder4

import androidx.compose.runtime.Composable
import reminder.AlertMode

@Composable
fun ReminderScreenComposable(
    config: AlertMode,
    onChange: (AlertMode) -> Unit
) {
    ReminderModeSelector(config = config, onConfigChange = onChange)
}
