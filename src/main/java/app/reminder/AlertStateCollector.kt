/*
 * Copies every settings emission into KeywordReminder.flashlightSettingsState, so the latest
 * flashlight settings are kept there; collect suspends for as long as the settings flow keeps
 * emitting.
 */
package app.reminder

import app.flashlight.FlashlightSettings
import flashlight.settings.SettingsRepository
import kotlinx.coroutines.flow.FlowCollector

/**
 * 将闪光灯设置流同步到 KeywordReminder 的状态中。
 */
internal class AlertStateCollector(
    private val settingsRepository: SettingsRepository,
) {

    /**
     * 持续收集设置流。
     */
    suspend fun collect() {
        settingsRepository.settings.collect(AlertStateSink)
    }

    private object AlertStateSink : FlowCollector<FlashlightSettings> {
        override suspend fun emit(value: FlashlightSettings) {
            KeywordReminder.flashlightSettingsState.value = value
        }
    }
}
