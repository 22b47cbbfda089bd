/*
 * Holds a value and a change callback, and passes both to FlashCountSlider when invoked.
 */
package com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting

import androidx.compose.runtime.Composable

private class IntSliderContent(
    private val value: Int,
    private val onValueChange: (Int) -> Unit
) {
    @Composable
    operator fun invoke() {
        FlashCountSlider(value, onValueChange)
    }
}
