/*
 * Builds the settings to save from the form's state holders. It calls onStart, copies
 * initialConfig with each edited field clamped or parsed, and hands the result to onSave. Fields
 * not set here keep initialConfig's values.
 */
package com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import app.flashlight.FlashlightSettings
import app.flashlight.FlashlightTimeWindow

internal class FlashlightConfigSaveAction(
    private val onStart: () -> Unit,
    private val initialConfig: FlashlightSettings,
    private val onSave: (FlashlightSettings) -> Unit,
    private val startTimeState: MutableState<Int>,
    private val endTimeState: MutableState<Int>,
    private val enabledState: MutableState<Boolean>,
    private val keywordsState: MutableState<TextFieldValue>,
    private val flashCountState: MutableState<Int>,
    private val cooldownState: MutableState<Int>,
    private val weekdaysOnlyState: MutableState<Boolean>
) : () -> Unit {
    override operator fun invoke() {
        onStart()
        // Minutes since midnight are clamped to 0..1439 (23:59), so 1500 becomes 1439 and -5
        // becomes 0. Start and end are clamped separately, so start may still be after end.
        val validStart = startTimeState.value.coerceIn(0, 23 * 60 + 59)
        val validEnd = endTimeState.value.coerceIn(0, 23 * 60 + 59)
        // For example, the keyword text "a# b ##a" splits to ["a", " b ", "", "a"] and is saved as
        // ["a", "b"].
        val config = initialConfig.copy(
            enabled = enabledState.value,
            // Keywords are '#'-separated; blank and empty entries are dropped, duplicates removed
            keywords = keywordsState.value.text.split('#').mapNotNull { part ->
                if (part.isBlank()) null else part.replace("#", " ").trim().takeIf { it.isNotEmpty() }
            }.distinct(),
            flashCount = flashCountState.value.coerceIn(1, 5),
            cooldownSeconds = cooldownState.value.coerceIn(0, 60),
            timeWindow = FlashlightTimeWindow(
                startMinutes = validStart,
                endMinutes = validEnd,
                weekdaysOnly = weekdaysOnlyState.value
            )
        )
        onSave(config)
    }
}
