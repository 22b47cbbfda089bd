package app.reminder4

class MinuteSnapCallback(
    private val onSnap: (Int) -> Unit
) : (Float) -> Unit {
    /**
     * Example: 23.7 gives 20, 63 gives 60, and -7 truncates to -5, then 0.
     */
    override fun invoke(raw: Float) {
        // Round down to a multiple of 5, then clamp to 0..60.
        val minutesSinceDay = ((raw / 5).toInt() * 5)
        onSnap(minutesSinceDay.coerceIn(0, 60))
    }
}
