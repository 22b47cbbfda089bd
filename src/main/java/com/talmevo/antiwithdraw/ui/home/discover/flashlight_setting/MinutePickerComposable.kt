package com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting

import androidx.compose.runtime.Composable

/**
 * Wraps the picker call so it can be passed as a composable lambda. The stored flags are not used.
 */
class MinutePickerComposable(
    private val minutes: Int,
    // Change flags of the original call; the Compose compiler passes its own to the call below.
    private val changedBits: Int,
    private val onMinutesChange: (Int) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        MinutePicker(
            minutes = minutes,
            onMinutesChange = onMinutesChange
        )
    }
}
