/*
 * This is the contract for observing settings and failure events and for saving a whole settings
 * value.
 */
package flashlight.settings

import app.flashlight.FlashlightSettings
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface SettingsRepository {
    val settings: StateFlow<FlashlightSettings>

    val events: SharedFlow<SettingsState>

    suspend fun updateSettings(settings: FlashlightSettings)
}
