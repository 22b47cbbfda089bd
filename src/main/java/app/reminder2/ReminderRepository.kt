/*
 * Contract for reading current reminder settings, observing settings failures, and saving a full
 * replacement of the settings.
 */
package app.reminder2

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import reminder.ReminderSettings

interface ReminderRepository {
    val settings: StateFlow<ReminderSettings>

    val events: SharedFlow<SettingsFailure>

    suspend fun updateSettings(settings: ReminderSettings)
}
