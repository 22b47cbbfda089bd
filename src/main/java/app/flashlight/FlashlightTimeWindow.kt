package app.flashlight

/**
 * Minutes of the day (0..1439) between which the flashlight may blink, optionally on weekdays only.
 */
data class FlashlightTimeWindow(
    val startMinutes: Int = 0,
    val endMinutes: Int = 1439,
    val weekdaysOnly: Boolean = false,
)
