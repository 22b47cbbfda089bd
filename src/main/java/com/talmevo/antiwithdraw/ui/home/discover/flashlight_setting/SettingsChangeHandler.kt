/*
 * Handles a settings change by storing the new settings and starting a reminder check on the
 * activity's lifecycle scope. A visibility flag guards against overlapping checks.
 */
package com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting

import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import app.flashlight.FlashlightSettings
import app.vip.SolvaVelPromptState
import kotlinx.coroutines.launch

class SettingsChangeHandler(
    private val activity: FlashlightConfigActivity,
    private val visibleState: MutableState<Boolean>,
    private val settingsState: MutableState<FlashlightSettings?>,
    private val promptState: MutableState<SolvaVelPromptState?>
) : (FlashlightSettings) -> Unit {
    override fun invoke(settings: FlashlightSettings) {
        // While the flag is true a check is already running, so repeat calls are dropped until
        // DismissFlagReset or PromptStateUpdater clears it.
        if (visibleState.value) {
            return
        }
        visibleState.value = true
        settingsState.value = settings
        val onDismiss = DismissFlagReset(visibleState)
        val setPromptState = PromptStateUpdater(promptState, visibleState)
        activity.lifecycleScope.launch(block = ReminderCheckCoroutine(activity, settings, onDismiss, setPromptState))
    }
}
