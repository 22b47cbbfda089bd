/*
 * Rounds a slider value down to a multiple of five minutes, capped at 0..60, so 37.6 gives 35.
 */
package com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting

class MinuteSliderHandler(private val onMinutesChange: (Int) -> Unit) : (Float) -> Unit {
    override fun invoke(value: Float) {
        val min = ((value / 5).toInt() * 5).coerceIn(0, 60)
        onMinutesChange(min)
    }
}
