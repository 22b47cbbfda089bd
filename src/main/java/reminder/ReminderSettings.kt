/*
 * Defaults give both alert modes, the music_clear_stream ringtone key at 0.8 volume, an all-day
 * window, a 30-second cooldown and one repeat.
 */
package reminder

/**
 * ReminderSettings：存放关键词提醒的全部设置。
 */
data class ReminderSettings(
    val keywords: List<String> = emptyList(),
    val mode: AlertMode = AlertMode.BOTH,
    val ringtoneToken: String = "music_clear_stream",
    val volume: Float = 0.8f,
    val timeWindow: ReminderTimeWindow = ReminderTimeWindow(),
    val enabled: Boolean = true,
    val overrideSilentMode: Boolean = true,
    val cooldownSeconds: Int = 30,
    val repeatCount: Int = 1
) {
    companion object {
        val DEFAULT_DAYS = listOf(1, 3, 5)
    }
}
