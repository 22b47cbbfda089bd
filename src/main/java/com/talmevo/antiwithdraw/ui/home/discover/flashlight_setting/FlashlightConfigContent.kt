/*
 * Renders the flashlight configuration screen from the incoming args and, while a prompt is
 * pending, draws the upgrade prompt dialog over it. The settings are rebuilt from args on each
 * composition. Shared mutable holders pass the loading flag, the current settings and the pending
 * prompt between the screen's change handler and the dialog's buttons.
 */
package com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.flashlight.FlashlightSettings
import app.flashlight.FlashlightTimeWindow
import app.vip.SolvaVelPromptDialog
import app.vip.SolvaVelPromptState

class FlashlightConfigContent(
    private val args: FlashlightConfigArgs,
    private val enabledState: MutableState<Boolean>,
    private val activity: FlashlightConfigActivity,
    private val settingsHolder: MutableState<FlashlightSettings?>,
    private val dialogHolder: MutableState<SolvaVelPromptState?>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Clamps out-of-range args: flashCount to 1..5 and both window ends to 0..1439, the
        // minutes of one day. For example, an endMinutes of 1500 becomes 1439.
        val settings = FlashlightSettings(
            enabled = args.enabled,
            keywords = args.keywords,
            flashCount = args.flashCount.coerceIn(1, 5),
            cooldownSeconds = args.cooldownSeconds,
            timeWindow = FlashlightTimeWindow(
                startMinutes = args.startMinutes.coerceIn(0, 1439),
                endMinutes = args.endMinutes.coerceIn(0, 1439),
                weekdaysOnly = args.weekdaysOnly
            )
        )

        FlashlightConfigScreen(
            settings = settings,
            loading = enabledState.value,
            onBack = CloseActivityAction(activity),
            onSettingsChange = SettingsChangeHandler(activity, enabledState, settingsHolder, dialogHolder)
        )

        // The dialog is composed only while dialogHolder holds a prompt, so clearing the holder
        // removes the dialog.
        dialogHolder.value?.let { state ->
            SolvaVelPromptDialog(
                state = state,
                onDismiss = remember(dialogHolder) { PromptClearer(dialogHolder) },
                onUpgrade = SettingsClickHandler(state, activity, dialogHolder, settingsHolder, enabledState)
            )
        }
    }
}
