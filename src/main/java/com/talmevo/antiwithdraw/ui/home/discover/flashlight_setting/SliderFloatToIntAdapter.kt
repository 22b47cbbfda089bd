/*
 * Rounds slider floats to the nearest Int, so 2.5f becomes 3 and 2.4f becomes 2.
 */
package com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting

import kotlin.math.roundToInt

internal class SliderFloatToIntAdapter(
    private val onValueChange: (Int) -> Unit
) : (Float) -> Unit {
    override operator fun invoke(value: Float) = onValueChange(value.roundToInt())
}
